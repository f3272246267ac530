/*
 * Binds a list of AppDetailsImages to rows of item_app_details. convert hands each row to
 * bindImage, which loads the entry's address into the row's drawee view through the shared image
 * loader. It also registers that view as a child-click target, so the host learns which picture
 * was tapped.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.AppDetailsImages;

public class AppDetailsImagesAdapter extends BaseQuickAdapter<AppDetailsImages, BaseViewHolder> {

    public AppDetailsImagesAdapter() {
        super(R.layout.item_app_details, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppDetailsImages item) {

        bindImage(helper, item);
    }


    protected void bindImage(BaseViewHolder helper, AppDetailsImages item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.item_img);
        APP.getInstance().getImageLoader().loadImage(simpleDraweeView, item.getAddress(), null);
        helper.addOnClickListener(R.id.item_img);
    }


}
