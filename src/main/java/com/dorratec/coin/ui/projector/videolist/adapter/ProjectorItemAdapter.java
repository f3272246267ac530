/*
 * Binds each ad entry of a list to one row, filling its title, cover, reward amounts, show count
 * and duration, and toggling views by the entry's flags. Taps on the start button go to the
 * listener set through setOnStartClickListener, together with the row's layout view and the entry.
 */
package com.dorratec.coin.ui.projector.videolist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.AdClassifyListInfo;
import com.dorratec.coin.utils.MiscUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ProjectorItemAdapter extends BaseQuickAdapter<AdClassifyListInfo, BaseViewHolder> {

    /**
     * Receives start-button taps; it must be set before any row's start button is tapped, because
     * bindItem's click handler calls it without a null check.
     */
    private OnStartClickListener startClickListener;
    /**
     * Pattern "#" prints no fraction digits and rounds half-even, so a power of 3.7 shows as "+4"
     * and 2.5 as "+2".
     */
    private NumberFormat numberFormat = new DecimalFormat("#");

    /**  绑定视图 */
    @Override
    protected void convert(BaseViewHolder helper, AdClassifyListInfo item) {
        bindItem(helper, item);
    }

    /**
     * No initial data is passed, so the list starts empty until data is supplied.
     */
    public ProjectorItemAdapter() {
        super(R.layout.item_projector, null);
    }

    protected void bindItem(final BaseViewHolder helper, final AdClassifyListInfo info) {

        helper.getView(R.id.ipro_start_btn).setVisibility(info.isShowStartBtn() ? View.VISIBLE : View.GONE);
        ImageView imageView = helper.getView(R.id.ipro_img_show);
        APP.getInstance().getImageLoader().loadImage(imageView, info.getCover(), null);
        // An adType of 1 marks a video entry, the same test ItemFullActivity uses to pick the
        // video fragment; other types hide the marker.
        helper.getView(R.id.ipro_video_show).setVisibility(info.getAdType() == 1 ? View.VISIBLE : View.GONE);

        helper.getView(R.id.ipro_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's whole ip_layout view rather than the tapped button.
                startClickListener.onStartClick(helper.getView(R.id.ip_layout), info);
            }
        });

        helper.setText(R.id.ipro_title, info.getAdName())
                .setText(R.id.ipro_add_power, "+" + numberFormat.format(info.getPower()))
                .setText(R.id.ipro_add_diamond, "+" + numberFormat.format(info.getDiamond()))
                .setText(R.id.ipro_show_num, String.valueOf(info.getTimes()))
                .setText(R.id.ipro_second, MiscUtils.formatDuration(info.getDuration()))
                .setText(R.id.ipro_second_show, MiscUtils.formatDuration(info.getDuration()))
                .addOnClickListener(R.id.ipro_start_btn)
                .addOnClickListener(R.id.ipro_start_projector_btn)
                .setVisible(R.id.ipro_add_power, info.getPower() != 0d)
                .setVisible(R.id.ipro_add_diamond, info.getDiamond() != 0d);

        // The reward container is hidden only when power and diamond are both exactly zero; if one
        // is non-zero it stays shown, while the zero label alone was hidden above.
        LinearLayout layout = helper.getView(R.id.ipro_add_layout);
        if (info.getPower() == 0d && info.getDiamond() == 0d) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }

    }

    public void setOnStartClickListener(OnStartClickListener startClickListener) {
        this.startClickListener = startClickListener;
    }

    public interface OnStartClickListener {
        void onStartClick(View view, AdClassifyListInfo info);
    }
}
