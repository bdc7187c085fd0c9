/*
 * Shows a web page with a title in a WebView; start() puts the title and URL into intent extras,
 * and initData reads them back, configures the WebView and loads the page. A click on the back row
 * finishes the activity.
 */
package com.elrivik.com.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivik.com.R;
import com.elrivik.com.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int initLayout() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills tvTitle and webView and attaches the rl_back click handler.
        ButterKnife.bind(this);
    }

    /**
     * A type of 0 opens the user agreement, with the app name passed as a query parameter; any
     * other value opens the privacy policy.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        String appName = context.getString(R.string.app_name);
        if (type == 0) { // 用户协议
            intent.putExtra("title", "用户协议").putExtra("url", "http://protocol.docs-host.example/UserAgreement.html?app=" + appName);
        } else {
            intent.putExtra("title", "隐私协议").putExtra("url",
                    "http://protocol.docs-host.example/privacy_Stickers.html?os=Android");
        }
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        //设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持viewport
        webSettings.setUseWideViewPort(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置H5 Local Storage存储方式
        webSettings.setDomStorageEnabled(true);
        //设置网页编码为"UTF-8"
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置之支持数据库
        webSettings.setDatabaseEnabled(true);
        //设置支持GPS定位
        webSettings.setGeolocationEnabled(true);

        // History, form data and the cache are cleared before loading, and together with
        // LOAD_NO_CACHE this makes each opening fetch the page again.
        webView.clearHistory();
        webView.clearFormData();
        //清除缓存
        webView.clearCache(true);

        // setMixedContentMode exists only from API 21, and setOffscreenPreRaster below only from
        // API 23, so each call is gated on the SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //关闭离屏光栅化
            webSettings.setOffscreenPreRaster(false);
        }
        webView.loadUrl(url);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
