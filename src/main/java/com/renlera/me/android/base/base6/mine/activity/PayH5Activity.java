/*
 * Runs a web payment page in a WebView and closes when the page reports an outcome. The page
 * reaches this activity through the "nativeApi" JavaScript bridge and stores "0" or "1" in
 * payStatus, which stays empty until then. How the screen closes depends on that status. On
 * success the back button attaches the default EventBus handler and the hardware back key posts
 * NetworkChangeEvent. With an empty status the back key first walks the WebView history. On every
 * exit, onDestroy posts VipRechargeEvent and clears cached membership and contact data.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.binding2.PayBinding;
import app.core.MembershipManager;
import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;
import app.ui2.HandlerBinder;

import com.renlera.me.android.base.BaseViewActivity;

import store.ContactStore;

import org.greenrobot.eventbus.EventBus;

public class PayH5Activity extends BaseViewActivity<PayBinding> {
    /**
     * Empty until the page reports; compared only against STATUS_SUCCESS and STATUS_FAILURE.
     */
    public String payStatus = "";
    public static final String STATUS_FAILURE = "0";
    public static final String STATUS_SUCCESS = "1";


    public static final void start(Context context, String url) {
        Intent intent = new Intent(context, PayH5Activity.class);
        intent.putExtra("weburl", url);
        context.startActivity(intent);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The URL supplied by start; it is loaded only after the WebView is configured.
        String url = getIntent().getStringExtra("weburl");
        binding.backButton.setOnClickListener(view -> {
            if (STATUS_SUCCESS.equals(payStatus)) {
                HandlerBinder.attachDefaultHandler(EventBus.getDefault());
            }
            finish();
        });
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as nativeApi; only the methods marked
        // @JavascriptInterface are callable from the page.
        binding.webView.addJavascriptInterface(this, "nativeApi");
        binding.webView.setWebChromeClient(webChromeClient);
        binding.webView.setWebViewClient(webViewClient);

        binding.webView.loadUrl(url);
    }


    @Override
    public PayBinding createBinding() {
        return PayBinding.inflate(getLayoutInflater());
    }

    /**
     * Called from page script on a bridge thread rather than the UI thread, so finish is posted
     * with runOnUiThread.
     */
    @JavascriptInterface
    public void backByJS() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Only stores the status; the user still closes the page with back.
     */
    @JavascriptInterface
    public void setPayStatus(String status) {
        this.payStatus = status;
    }

    @JavascriptInterface
    public void backWithPayStatus(String status) {
        this.payStatus = status;
        // Same success handling as the back button, done before leaving.
        if (STATUS_SUCCESS.equals(status)) {
            HandlerBinder.attachDefaultHandler(EventBus.getDefault());
        }

        // Bridge calls arrive off the UI thread, hence runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every exit path; PaymentHistoryActivity listens for VipRechargeEvent and reloads
        // its first page.
        EventBus.getDefault().post(new VipRechargeEvent());
        MembershipManager.getInstance().clearCachedMembership();
        ContactStore.Holder.getInstance().clear();
        ContactStore.Holder.getInstance().reset();
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);//在当前的webview中跳转到新的url
            // Returning true tells the WebView the host has handled the navigation.
            return true;
        }

    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        // Instead of opening a new window, hands the current WebView back through the transport,
        // so a script-opened page loads in place.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport obj = (WebView.WebViewTransport) resultMsg.obj;
            obj.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();

        }
    };




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A known status ends the page on the first back press; success also posts
        // NetworkChangeEvent, which closes PayActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (STATUS_SUCCESS.equals(payStatus)) {
                EventBus.getDefault().post(new NetworkChangeEvent());
                finish();
                return true;
            } else if (STATUS_FAILURE.equals(payStatus)) {
                finish();
                return true;
            }

        }
        // With no status yet, back steps through the page history before leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Keeps the WebView's own pause and resume in step with the activity.
        binding.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.webView.onResume();
    }
}
