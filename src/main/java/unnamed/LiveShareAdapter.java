/*
 * Lists share targets, each an image plus a caption, in item_live_share rows. convert delegates to
 * bindShareItem, which sets both views from a ShareItem built by the caller.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratec.coin.R;

public class LiveShareAdapter extends BaseQuickAdapter<LiveShareAdapter.ShareItem, BaseViewHolder> {


    public LiveShareAdapter() {
        super(R.layout.item_live_share, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItem item) {
        bindShareItem(helper, item);
    }


    protected void bindShareItem(BaseViewHolder helper, ShareItem item) {

        helper.setImageResource(R.id.item_share_image, item.getImageRes())
                .setText(R.id.item_share_text, item.getText());

    }

    /**
     * Plain mutable holder filled through its setters. imageRes must be a drawable resource id,
     * since it is passed straight to setImageResource, and an unset value stays 0.
     */
    public static class ShareItem {
        int imageRes;
        String text;

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
