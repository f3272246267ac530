/*
 * Renders app-task rows of item_app_list from AppDetails. bindAppDetails loads the icon, fills in
 * the name, power bonus and description, and copies the item's progress value and label onto a
 * progress bar and a text view. Only the progress label is registered for child clicks, so the
 * host reacts to that label rather than to the whole row.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.AppDetails;

import java.text.DecimalFormat;

public class AppListAdapter extends BaseQuickAdapter<AppDetails, BaseViewHolder> {

    /**
     * The pattern "#" prints no decimals and rounds half-even, so a power of 12.5 shows as 12 and
     * 13.5 as 14.
     */
    private DecimalFormat powerFormat = new DecimalFormat("#");

    public AppListAdapter() {
        super(R.layout.item_app_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppDetails item) {

        bindAppDetails(helper, item);
    }


    protected void bindAppDetails(BaseViewHolder helper, AppDetails item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.al_icon);
        APP.getInstance().getImageLoader().loadImage(simpleDraweeView, item.getIcon(), null);


        // A null power leaves the bonus field empty; otherwise it reads " +N威力", e.g. a power of
        // 30 gives " +30威力".
        helper.setText(R.id.al_app_name, item.getAppName())
            .setText(R.id.al_app_power, item.getPOWER() == null ? "" : " +"+powerFormat.format(item.getPOWER()) + "威力")
            .setText(R.id.al_app_desc, item.getOneProspectus());

        ProgressBar progressBar = helper.getView(R.id.al_progress);
        progressBar.setProgress(item.getProgress());

        TextView progressText = helper.getView(R.id.al_progress_text);
        progressText.setText(item.getProgressText());


        helper.addOnClickListener(R.id.al_progress_text);

    }


}
