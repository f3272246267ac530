/*
 * Full-screen viewer for a single image: start passes the URL as the imgUrl extra, initView loads
 * it into the image view, and tapping the image closes the screen.
 */
package com.dorratec.coin.ui.appdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.R;
import com.dorratec.coin.common.BaseActivity;

public class ShowImageActivity extends BaseActivity {

    @BindView(R.id.show_image)
    SimpleDraweeView image;

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra gives null, which is passed to the image loader unchanged.
        String imgUrl = getIntent().getStringExtra("imgUrl");
        getImageLoader().loadImage(image, imgUrl, null);
    }

    @OnClick(R.id.show_image)
    void imgClick(){
        finish();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_show_image;
    }

    public static void start(Context context, String imgUrl) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }
}
