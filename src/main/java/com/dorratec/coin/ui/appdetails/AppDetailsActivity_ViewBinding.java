package com.dorratec.coin.ui.appdetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.R;

public class AppDetailsActivity_ViewBinding<T extends AppDetailsActivity> implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as released.
   */
  protected T target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View progressView;

  private View toDownloadView;

  public AppDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has a different
    // type.
    target.adIcon = Utils.findRequiredViewAsType(source, R.id.ad_icon, "field 'adIcon'", SimpleDraweeView.class);
    target.adAppName = Utils.findRequiredViewAsType(source, R.id.ad_app_name, "field 'adAppName'", TextView.class);
    target.adAppDownNum = Utils.findRequiredViewAsType(source, R.id.ad_app_down_num, "field 'adAppDownNum'", TextView.class);
    target.adAppSize = Utils.findRequiredViewAsType(source, R.id.ad_app_size, "field 'adAppSize'", TextView.class);
    target.adAppReward = Utils.findRequiredViewAsType(source, R.id.ad_app_reward, "field 'adAppReward'", TextView.class);
    target.adShowRecycler = Utils.findRequiredViewAsType(source, R.id.ad_show_recycler, "field 'adShowRecycler'", RecyclerView.class);
    target.adDescribe = Utils.findRequiredViewAsType(source, R.id.ad_describe, "field 'adDescribe'", TextView.class);
    target.provider = Utils.findRequiredViewAsType(source, R.id.ad_provider, "field 'provider'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.ad_version, "field 'version'", TextView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.ad_update_time, "field 'updateTime'", TextView.class);
    // ad_progress is both a field and the click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.ad_progress, "field 'adProgress' and method 'startDownloadClick'");
    target.adProgress = Utils.castView(view, R.id.ad_progress, "field 'adProgress'", ProgressBar.class);
    progressView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not advance
    // the download state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDownloadClick();
      }
    });
    target.progressText = Utils.findRequiredViewAsType(source, R.id.ad_progress_text, "field 'progressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ad_to_down, "method 'toDownloadClick'");
    toDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDownloadClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adIcon = null;
    target.adAppName = null;
    target.adAppDownNum = null;
    target.adAppSize = null;
    target.adAppReward = null;
    target.adShowRecycler = null;
    target.adDescribe = null;
    target.provider = null;
    target.version = null;
    target.updateTime = null;
    target.adProgress = null;
    target.progressText = null;

    // Listeners are removed so the views no longer call into the released activity.
    progressView.setOnClickListener(null);
    progressView = null;
    toDownloadView.setOnClickListener(null);
    toDownloadView = null;

    this.target = null;
  }
}
