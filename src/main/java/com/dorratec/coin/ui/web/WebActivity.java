/*
 * Hosts a page in a WebView that is built in code, appends query flags to the URL by matching
 * substrings in it, and lets the page call native code through the JsBridge singleton. Native code
 * calls back into the page by loading "javascript:" URLs on clicks, on resume and when
 * WebPresenter forwards bus events. Leaving a page whose URL contains "pay_success" fetches an
 * oauth code through the presenter, loads the mall URL built from it, and clears the back history
 * once that page finishes. The preference flag set in initView stays on until onDestroy.
 */
package com.dorratec.coin.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dorratec.coin.APP;
import com.dorratec.coin.AppManager;
import com.dorratec.coin.R;
import com.dorratec.coin.frame.base.BaseFrameActivity;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.ui.share.ShareFragment;
import com.dorratec.coin.utils.BitmapUtils;
import com.dorratec.coin.utils.JsBridge;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Description:网页页面activity
 *
 */

public class WebActivity extends BaseFrameActivity<WebPresenter, WebModel> implements WebContract.WebPageView {
    @BindView(R.id.activity_web_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_btn)
    TextView toolbarRightBtn;
    @BindView(R.id.activity_web_progress)
    ProgressBar progressBar;


    /**
     * Created in initView rather than bound from the layout, so every method that touches it after
     * onDestroy must check for null, as the delayed snapshot task does.
     */
    private WebView webView;


    /**
     * Read from the "url" extra and then changed by initToolbar; later substring checks run on the
     * changed value.
     */
    private String url;
    /**
     * Set by onBackPressed on the pay_success page and used once by onPageFinished, so only the
     * page loaded after the oauth code has its history cleared.
     */
    private boolean clearHistoryOnFinish = false;
    private ShareFragment shareFragment;
    /**
     * Lets onResume skip the page refresh calls on the first resume, when the page is still
     * loading.
     */
    private boolean firstResume = true;
    /**
     * True between onResume and onPause, so finishPage only closes this activity while it is in
     * the foreground.
     */
    private boolean resumed = false;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected Integer getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        APP.getInstance().getPreferences().setWebPageShowing(true);

        //添加webview
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the WebView under the toolbar. Index 1 in addView puts it just after the layout's
        // first child in drawing order.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        webView = new WebView(this);
        webView.setLayoutParams(layoutParams);
        rootLayout.addView(webView, 1);

        initToolbar();

        // The page reaches native code under this name. The singleton's context is set again on
        // every onResume because other activities use the same bridge.
        webView.addJavascriptInterface(JsBridge.getInstance(), "appNativeJavascriptBridge");

        initWebView();
    }

    private void initToolbar() {
        // The separator is chosen once from the URL as it was passed in: "&" if a query exists,
        // otherwise "?". For example ".../seting" becomes ".../seting?versionNum=" plus the
        // version name.
        String key = "";
        if(url.contains("?")){
            key = "&";
        }else{
            key = "?";
        }
        if(url.contains("seting")){
            url = url+key+"versionNum="+ AppManager.getVersionName();
        }
        if(url.contains("speedTask")){
            url = url+ key +"clientType=ANDROID&isHidden=t";
        }
        if(url.contains("cheates")){
            url = url+ key +"clientType=ANDROID";
        }
        if (url.contains("forum")&&!url.contains("forumdetail")) {
            url = url+ key +"isHidden=t";
        }

        // The right button is shown only on these pages. Its click asks the page for help text
        // through nativeGetHelp.
        if (url.contains("accountList") || (url.contains("forum")&&!url.contains("forumdetail"))) {
            toolbarRightBtn.setText("奖励规则");
            toolbarRightBtn.setVisibility(View.VISIBLE);
        }
        // Share-card pages hide the toolbar, draw under translucent system bars, and add a
        // ShareFragment over the page. cardLoadFinish later gives that fragment a snapshot of the
        // page.
        if (url.contains("shareNewCard") ) {
            toolbar.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            shareFragment = ShareFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction().add(R.id.web_frame, shareFragment).commit();
        }
    }

    private void initWebView() {
        webView.loadUrl(url);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(0);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WeChat pay links are handed to the system as a VIEW intent. If no app takes
                // them, the WebView steps back so it does not stay on the page that redirected.
                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        getToastor().showToast("打开微信失败");
                        //会滚
                        if (webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                    return true;
                }
                // Every other link is reloaded in this same view with the pay URL as Referer.
                // Returning true stops the default load, so the header is always sent.
                Map<String,String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", SystemConst.getPayUrl());
                view.loadUrl(url, extraHeaders);
                return true;
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load of any page whose certificate fails.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The flag is cleared before clearHistory so later pages keep their history.
                if(clearHistoryOnFinish){
                    clearHistoryOnFinish = false;
                    WebActivity.this.webView.clearHistory();
                }
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100 and never shown again here, so it tracks only the first
                // load.
                if(newProgress>=100){
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // This title gets an icon in place of text. Any other title clears the icon so it
                // cannot stay from an earlier page.
                if(TextUtils.equals(title,"资讯")){
                    setToolbarTitle("");
                    Drawable drawable = getResources().getDrawable(R.mipmap.zx_bt);
                    toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                }else{
                    toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    setToolbarTitle(title);
                }

            }


            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // The callback is kept until onActivityResult answers it, which pairs it with
                // request code 1.
                filePathCallback = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1);
            }
        });
    }

    private ValueCallback<Uri> filePathCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result for the file chooser with a callback still waiting is handled.
        if (requestCode != 1 || filePathCallback == null)
            return;
        Uri uri = null;
        // A cancelled or empty pick sends null, so the waiting callback is always answered once
        // and then dropped.
        if (data != null && resultCode == RESULT_OK) {
            uri = data.getData();
        }
        filePathCallback.onReceiveValue(uri);
        filePathCallback = null;
    }

    @OnClick(R.id.web_close)
    void closeClick() {
        finish();
    }

    @OnClick(R.id.toolbar_right_btn)
    void rightBtnClick() {
        // Runs a page function; the button does nothing unless the loaded page defines
        // nativeGetHelp.
        webView.loadUrl("javascript:nativeGetHelp()");
    }

    @Override
    public void shareResult(boolean result, int shareTo) {
        if (result) {
            // Tells the page the outcome, passing the shareTo value from the bus event unchanged.
            webView.loadUrl("javascript:saveShare(" + shareTo + ")");
        } else {
            webView.loadUrl("javascript:saveShareError()");
        }
    }

    @Override
    public void finishPage() {
        if (resumed) finish();
    }

    @Override
    public void cardLoadFinish() {
        // Only share-card pages created shareFragment in initToolbar, so this check keeps the
        // fragment non-null below.
        if (url.contains("shareNewCard")) {
            // The 500 ms delay gives the page time to draw before its drawing cache is taken and
            // compressed for the share fragment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.setDrawingCacheEnabled(true);
                        shareFragment.setShareBitmap(BitmapUtils.compressToLimit(webView.getDrawingCache()));
                    }
                }
            }, 500);
        }
    }


    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onRequestEnd() {

    }

    public void onInternetError() {

    }

    @Override
    public void onBackPressed() {
        // On the pay_success page Back does not leave. It starts the oauth fetch, and the page
        // that loads after it drops the payment pages from history.
        if(webView.getUrl() != null && webView.getUrl().contains("pay_success")){
            mPresenter.fetchOauthCode();
            clearHistoryOnFinish = true;
        }else if (webView.canGoBack()) {
            webView.goBack();
        } else finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the null assignment keep later calls from using a destroyed WebView.
        // The preference flag is reset even if the view was never created.
        if (webView != null) {
            webView.destroyDrawingCache();
            webView.loadUrl(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        APP.getInstance().getPreferences().setWebPageShowing(false);
    }

    /**
     * Starts the page. The "url" extra is the one initView reads, so it must not be null, because
     * initToolbar calls contains on it.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JsBridge.getInstance().setContext(this);
        resumed = true;
        // On returns only, each page type runs its own page function so it can refresh state that
        // may have changed elsewhere.
        if(url.contains("projectExplain")&&!firstResume){
            webView.loadUrl("javascript:NativeChangeAppState()");
        }
        if(url.contains("auctionDetail")&&!firstResume){
            webView.loadUrl("javascript:nativeGetDiamond()");
        }
        if(url.contains("seting")&&!firstResume){
            webView.loadUrl("javascript:nativeGetisWalletPwd()");
        }
        if(url.contains("accountList")&&!firstResume){
            webView.loadUrl("javascript:nativeGetDiamond()");
        }
        firstResume =false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void oauthCodeSuccess(String oauthCode) {
        // The oauth code is appended directly to the mall URL, with no separator added here.
        String targetUrl = SystemConst.getMallUrl()+oauthCode;
        webView.loadUrl(targetUrl);
    }
}
