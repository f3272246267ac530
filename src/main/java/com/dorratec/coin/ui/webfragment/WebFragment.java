/*
 * Shows one web page inside a fragment. newInstance stores the url in the arguments, initData
 * reads it back, and initView builds a WebView, subscribes to CommonBuilder events and installs a
 * JavaScript bridge before setupWebView loads the page. Native code drives the page by loading
 * "javascript:" URLs, choosing the function from substrings of the url, from event types, on
 * resume and in the public refresh methods. A load error reveals the refresh button, and the
 * progress bar hides at 100 percent. onDestroyView cancels the subscription and destroys the
 * WebView, then nulls it, which is why the entry points check it for null.
 */
package com.dorratec.coin.ui.webfragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.common.BaseFragment;
import com.dorratec.coin.frame.rx.RxManager;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.utils.JsBridge;

import io.reactivex.functions.Consumer;

import unnamed.CommonBuilder;

public class WebFragment extends BaseFragment {

    @BindView(R.id.fragment_web)
    RelativeLayout rootLayout;
    @BindView(R.id.web_refresh_btn)
    LinearLayout refreshBtn;
    @BindView(R.id.fragment_web_progress)
    ProgressBar progressBar;
    private RxManager rxManager;
    private WebView webView;
    /**
     * Page path from the arguments. It is passed through SystemConst.getApiUrl when loading, and
     * it is matched by substring to choose which page script to call.
     */
    private String url;


    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initData(Bundle arguments) {
        // Relies on the bundle set by newInstance; if the fragment has no arguments,
        // getArguments() returns null here.
        url = getArguments().getString("url");
    }


    /**
     * 布局初始化及后台返回数据接收
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        //WebView:
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The WebView is built in code with the application context and inserted as child 0, so
        // the refresh button and progress bar from the layout are drawn on top of it.
        webView = new WebView(APP.getInstance());
        webView.setLayoutParams(webViewParams);
        rootLayout.addView(webView, 0);

        //接受返回数据源
        Consumer<CommonBuilder> consumer = new Consumer<CommonBuilder>() {
            @Override
            public void accept(CommonBuilder commonBuilder) throws Exception {
                // Type 13 only matters on pages whose url contains "speedTask". Type 16 reports a
                // share result to "forum" pages unless sharing is switched off in preferences, and
                // passes shareTo on success. Other types are ignored.
                switch (commonBuilder.getType()) {
                    case 13:
                        if (url.contains("speedTask"))
                            webView.loadUrl("javascript:NativeChangeAppState()");
                        break;
                    case 16://分享项
                        if (!APP.getInstance().getPreferences().isSharedOff()) {
                            if (url.contains("forum")) {
                                if (commonBuilder.getBundle().getBoolean("isSuccess")) {
                                    webView.loadUrl("javascript:saveShare(" + commonBuilder.getBundle().getInt("shareTo") + ")");
                                } else {
                                    webView.loadUrl("javascript:saveShareError()");
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        //接受返回数据，页面销毁时取消
        rxManager = new RxManager();
        // The consumer receives events published under this name until onDestroyView calls
        // rxManager.clear().
        rxManager.subscribe(CommonBuilder.class.getName(), consumer);

        //JsBridge接口提供供h5混合开发
        webView.addJavascriptInterface(JsBridge.getInstance(), "appNativeJavascriptBridge");
        // The bridge is registered before the first load, so the page's scripts can reach
        // appNativeJavascriptBridge from the start.
        setupWebView();
    }

    /**
     * 设置h5参数及强制显示权限
     */
    private void setupWebView() {
        webView.loadUrl(SystemConst.getApiUrl(url));
        WebSettings settings = webView.getSettings();
        //设置使用够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        // 设置此属性，可任意比例缩放
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //设置是否开启DOM存储API权限,默认false
        settings.setDomStorageEnabled(false);
        //开启应用程序缓存API权限,默认false
        settings.setAppCacheEnabled(false);
        //不保存密码及表单数据
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        //是否可以自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置加载器模式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置字体大小
        settings.setTextZoom(100);
        //支持https与http混用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);
        }
        //在当前WebView内加载链接
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只有本应用的页面在带JsBridge的WebView里打开，其他网站交给系统浏览器
                if (url.startsWith(SystemConst.getApiUrl(""))) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true in both branches means the WebView never follows a link by
                // itself; in-app links are loaded explicitly above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                // Every new load hides the refresh button again, so it stays visible only from an
                // error until the next load starts.
                refreshBtn.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(view, webResourceRequest, webResourceError);
                // After a failed load the refresh button is shown; refreshClick then loads the
                // original page again.
                webView.loadUrl("");
                refreshBtn.setVisibility(View.VISIBLE);
            }
        });

        //网页客户端属性
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * 重加载页面
     */
    public void reloadPage() {
        // Home pages refresh through their getApi script and "me" pages through getMeApi, without
        // a full reload. Any other page reloads fully with the progress bar shown. Nothing runs
        // while activity or webView is null.
        if (activity != null && webView != null) {
            if (url.contains("home")) {
                webView.loadUrl("javascript:getApi()");
            } else if (url.contains("me") && !url.contains("home")) {
                webView.loadUrl("javascript:getMeApi()");
            } else {
                progressBar.setVisibility(View.VISIBLE);
                webView.reload();
            }
        }
    }

    /**
     * 刷新分类
     */
    public void refreshCategories() {
        if (activity != null && webView != null) {
            webView.loadUrl("javascript:getCategoriesApi()");
        }
    }

    /**
     * 请求钻石数量
     */
    public void requestDiamond() {
        if (webView != null && !TextUtils.isEmpty(APP.getInstance().getPreferences().getToken())) {
            webView.loadUrl("javascript:nativeGetDiamond()");
        }
    }

    /**
     * 页面刷新加载
     */
    @Override
    public void onResume() {
        super.onResume();
        // The two blocks split on whether a token is stored. With none, home pages run NativeInit
        // and "me" pages run reloadMySelf. With a token, "me" pages refresh the diamond count, as
        // requestDiamond does.
        if (webView != null && TextUtils.isEmpty(APP.getInstance().getPreferences().getToken())) {
            if (url.contains("home"))
                webView.loadUrl("javascript:NativeInit()");
            if (url.contains("me") && !url.contains("home"))
                webView.loadUrl("javascript:reloadMySelf()");
        }

        if (webView != null && !TextUtils.isEmpty(APP.getInstance().getPreferences().getToken())) {
            if (url.contains("me") && !url.contains("home")) {
                webView.loadUrl("javascript:nativeGetDiamond()");
            }
        }
    }

    /**
     * 点击刷新
     */
    @OnClick(R.id.web_refresh_btn)
    void refreshClick() {
        if (webView != null) {
            // Loads the original page path, not the current page, and shows the bar that
            // onProgressChanged hides again at 100.
            webView.loadUrl(SystemConst.getApiUrl(url));
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 销毁webView资源,防止内存泄漏
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the subscription first stops the event consumer from calling into the WebView
        // destroyed next. Nulling webView makes the other methods skip their work.
        rxManager.clear();
        if (webView != null) {
            webView.loadUrl(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }


    /**
     * 初始化webViewFragment
     */
    public static WebFragment newInstance(String url) {
        // The url goes into the arguments bundle where initData reads it; arguments are kept when
        // the system recreates the fragment.
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        webFragment.setArguments(bundle);
        return webFragment;
    }
}
