package com.elnoza.kechengbiao.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elnoza.kechengbiao.R;
import com.elnoza.kechengbiao.base.BaseActivity;
import com.elnoza.kechengbiao.view.CommonTitleBar;

/**
 * Shows one web page (extras "title" and "url"), bundled assets included.
 */
public class WebActivity extends BaseActivity {

    private String title;
    private String url;
    private WebView mWebView;

    public WebActivity() {
        super(R.layout.act_web);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initViews() {
        mTitle = new CommonTitleBar(this);
        mTitle.setTitle(title);
        mTitle.showLeftIcon();

        mWebView = findViewById(R.id.web_view);
        // Links open in this view instead of a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }
}
