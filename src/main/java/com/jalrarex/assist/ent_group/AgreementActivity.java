/*
 * Shows a web page inside the app under a title bar. The page and the title come from the
 * launching intent. Back steps through the page's own history before it leaves the screen.
 */
package com.jalrarex.assist.ent_group;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrarex.assist.R;
import com.jalrarex.assist.base.C;
import com.jalrarex.assist.base.activity.BaseActivity;

/**
 * 应用内网页: extras "url" 与 "title" (H5Utils); 没有时显示服务协议.
 */
public class AgreementActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // The title is replaced only together with the URL, so a title sent without a URL is
        // dropped.
        if (url == null) {
            url = C.h5.service_agreement;
            title = getString(R.string.agreement_title);
        }
        showTopView(true);
        // A URL sent without a title shows an empty title rather than failing on null.
        setTopTitleText(title == null ? "" : title);
        getTopLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = getViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Only at the first page of the WebView's history does back close the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
