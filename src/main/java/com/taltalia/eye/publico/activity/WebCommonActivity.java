/*
 * Loads a URL passed in the launching Intent into a WebView, titled from a string resource id, and
 * routes js-scheme links to native actions. processLogic checks the URL, sets the title and loads
 * the page. It then installs a WebViewClient that shows a loading indicator between page start and
 * page finish. Tapped links with scheme js are consumed, and when their authority is webview the
 * function query parameter is dispatched by doJsFunction.
 */
package com.taltalia.eye.publico.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.eye.R;
import com.taltalia.core.ui.activity.AppReportActivity;
import com.taltalia.eye.publico.base.TitlebarBaseActivity;
import com.taltalia.qvlib.util.LogUtil;

public class WebCommonActivity extends TitlebarBaseActivity {
    @BindView(R.id.public_webview)
    WebView webview;
    public static final String INTENT_TARGET_URL = "intent_target_url";
    /**
     * Unlike the same-named key in PublicChooseActivity, this extra carries a string resource id
     * (an int), not text.
     */
    public static final String INTENT_TITLE = "intent_title";

    @Override
    public int getLayoutId() {
        return R.layout.public_activity_web_common;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    public void processLogic() {
        String url = getIntent().getStringExtra(INTENT_TARGET_URL);
        // -1 means no title was given, and the titlebar is then left empty.
        int titleRid = getIntent().getIntExtra(INTENT_TITLE, -1);
        if (TextUtils.isEmpty(url)) {
            LogUtil.e("url is null");
            finish();
            return;
        }

        setTitlebar(titleRid == -1 ? "" : getString(titleRid));

        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Once the view is detached, returning true stops the WebView from navigating
                // anywhere.
                if (!isViewAttached()) return true;

                // Links of the form js://webview?function=... trigger native actions
                Uri uri = request.getUrl();
                if (uri.getScheme() != null && uri.getScheme().equals("js")) {
                    if ("webview".equals(uri.getAuthority())) {
                        String function = uri.getQueryParameter("function");
                        LogUtil.i("click: " + function);
                        doJsFunction(function);
                    }
                    // Every js-scheme link is consumed, even one whose authority is not webview,
                    // so the WebView never tries to load it.
                    return true;
                }
                // Other schemes fall through to the default handling, which lets the WebView load
                // them itself.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The attached check keeps the loading UI from being touched after the screen has
                // gone.
                if (!isViewAttached()) return;
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isViewAttached()) return;
                hideLoading();
            }
        });
    }

    private void doJsFunction(String function) {
        if (function == null) return;
        // Only "sendLog" is recognised; any other name does nothing.
        switch (function) {
            case "sendLog":
                startActivity(AppReportActivity.class);
        }
    }
}
