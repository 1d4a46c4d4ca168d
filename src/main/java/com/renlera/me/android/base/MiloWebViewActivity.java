/*
 * Opens a URL in a WebView under a title bar. start passes the URL and the title as extras, and
 * initData reads them after BaseViewActivity has set the content view.
 */
package com.renlera.me.android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.binding2.WebViewBinding;

/**
 * Shows a web page, such as the user agreement or the privacy policy, under a title bar.
 */
public class MiloWebViewActivity extends BaseViewActivity<WebViewBinding> {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, MiloWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public WebViewBinding createBinding() {
        return WebViewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The back icon only closes the screen.
        binding.backUpIcon.setOnClickListener(v -> finish());
        binding.titleText.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // Loads the page after the title is set; the page loads asynchronously.
        binding.webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
