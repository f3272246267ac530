/*
 * Renders download rows of item_download from AppDetails. bindDownload loads the icon through the
 * shared image loader and fills in the name, formatted size and version. It copies the item's
 * progress value and label onto a progress bar and a text view. Only that label is registered as a
 * child-click target, so the host handles taps on it.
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
import com.dorratec.coin.utils.MiscUtils;

public class DownloadAdapter extends BaseQuickAdapter<AppDetails, BaseViewHolder> {


    public DownloadAdapter() {
        super(R.layout.item_download, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppDetails item) {

        bindDownload(helper, item);
    }


    protected void bindDownload(BaseViewHolder helper, AppDetails item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.dl_icon);
        APP.getInstance().getImageLoader().loadImage(simpleDraweeView, item.getIcon(), null);


        // Requires a non-null app size, because getAppSize() is unboxed with longValue() before
        // MiscUtils.formatFileSize turns it into display text.
        helper.setText(R.id.dl_app_name, item.getAppName())
            .setText(R.id.dl_app_size, MiscUtils.formatFileSize(item.getAppSize().longValue()))
            .setText(R.id.dl_app_version, item.getAppVersion());

        ProgressBar progressBar = helper.getView(R.id.dl_progress);
        progressBar.setProgress(item.getProgress());

        TextView progressText = helper.getView(R.id.dl_progress_text);
        progressText.setText(item.getProgressText());

        helper.addOnClickListener(R.id.dl_progress_text);

    }


}
