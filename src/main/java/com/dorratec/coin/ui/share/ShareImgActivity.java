/*
 * Lays out a shareable card from the extras bundle passed to start, and adds a ShareFragment below
 * it that finishes this activity once a share result comes back. Half a second after setup the
 * scroll view is captured as a bitmap and handed to the fragment. The fragment refuses share taps
 * until then.
 */
package com.dorratec.coin.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorratec.coin.R;
import com.dorratec.coin.common.BaseActivity;
import com.dorratec.coin.ui.widget.LayoutTextView;
import com.dorratec.coin.utils.BitmapUtils;

public class ShareImgActivity extends BaseActivity {

    @BindView(R.id.si_scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.si_time)
    TextView timeText;
    @BindView(R.id.si_title)
    TextView titleText;
    @BindView(R.id.si_content)
    LayoutTextView contentText;
    @BindView(R.id.si_code)
    TextView codeText;
    @BindView(R.id.si_cover)
    ImageView cover;

    @Override
    public void initView(Bundle bundle) {
        // true makes the fragment finish this activity after any reported share result.
        final ShareFragment fragment = ShareFragment.newInstance(true);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.si_frame_layout, fragment)
                .commit();

        // The bundle extra must be present, as start always supplies it; a missing key inside it
        // gives null text.
        Bundle extras = getIntent().getBundleExtra("bundle");
        timeText.setText(extras.getString("time"));
        titleText.setText(extras.getString("shareTitle"));

        contentText.setText(extras.getString("intro"));
        codeText.setText(extras.getString("code"));
        // Visibility is only ever switched on here, never off, so an empty or missing cover keeps
        // whatever the layout sets; the load below still runs in that case.
        if (!TextUtils.isEmpty(extras.getString("cover"))) {
            cover.setVisibility(View.VISIBLE);
        }
        getImageLoader().loadImage(cover, extras.getString("cover"), null);

        // Capture the card after a short delay so the layout has been drawn
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The capture and the JPEG write inside setShareBitmap both run on the thread that
                // created the Handler, which is the one running initView.
                fragment.setShareBitmap(BitmapUtils.captureScrollView(scrollView));
            }
        }, 500);


    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_share_img;
    }


    /**
     * Callers pack time, shareTitle, intro, code and cover into bundle; it travels as the single
     * "bundle" extra that initView reads.
     */
    public static void start(Context context, Bundle bundle){
        Intent intent = new Intent(context, ShareImgActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }



}
