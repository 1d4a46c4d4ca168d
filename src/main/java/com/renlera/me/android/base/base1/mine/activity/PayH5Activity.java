/*
 * Hosts a web payment page in a WebView and learns the outcome through a JavaScript bridge named
 * nativeApi. The page sets payStatus, where "1" means success and "0" means failure, and it may
 * also close the screen itself. The back arrow and the back key read that status to decide how to
 * leave. Whatever the outcome, onDestroy posts VipRechargeEvent and clears cached membership and
 * contact data.
 */
package com.renlera.me.android.base.base1.mine.activity;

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

import com.renlera.me.android.base.BaseViewActivity;

import app.core.MembershipManager;

import app.binding2.PayBinding;

import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;

import message.SystemMessageModule;

import org.greenrobot.eventbus.EventBus;

import app.ui2.HandlerBinder;

public class PayH5Activity extends BaseViewActivity<PayBinding> {
    /**
     * Starts empty, which matches neither constant, so until the page reports a status the back
     * key walks the WebView history.
     */
    public String payStatus = "";
    public static final String PAY_STATUS_SUCCESS = "1";
    public static final String PAY_STATUS_FAILED = "0";

    public static final void start(Context context, String webUrl) {
        Intent intent = new Intent(context, PayH5Activity.class);
        intent.putExtra("weburl", webUrl);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String jumpUrl = getIntent().getStringExtra("weburl");
        binding.ivBackUp.setOnClickListener(v -> {
            // Only a success status triggers the handler attach. Unlike the back key, this path
            // posts no NetworkChangeEvent.
            if (PAY_STATUS_SUCCESS.equals(payStatus)) {
                HandlerBinder.attachDefaultHandler(EventBus.getDefault());
            }
            PayH5Activity.this.finish();
        });
        WebSettings webSettings = binding.payWeb.getSettings();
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
        // JavaScript must be enabled for page scripts to call the nativeApi methods registered
        // next.
        webSettings.setJavaScriptEnabled(true);
        // Exposes the @JavascriptInterface methods below to page scripts under the name nativeApi.
        binding.payWeb.addJavascriptInterface(this, "nativeApi");
        binding.payWeb.setWebChromeClient(webChromeClient);

        binding.payWeb.setWebViewClient(webViewClient);

        binding.payWeb.loadUrl(jumpUrl);

    }

    @Override
    public PayBinding createBinding() {
        return PayBinding.inflate(getLayoutInflater());
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation loads in this same WebView. Returning true keeps the system from
            // handing the URL to another app.
            view.loadUrl(url);
            return true;
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Reuses the current WebView as the new window's target, so a page that opens a window
            // replaces itself instead of creating a second view.
            WebView newWebView = view;
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

    };

    @JavascriptInterface
    public void backByJS() {
        // Bridge methods are called on a WebView background thread, so finish is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void setPayStatus(String status) {
        // Only stores the status. Closing is left to the user or to backWithPayStatus.
        payStatus = status;
    }

    @JavascriptInterface
    public void backWithPayStatus(String payResult) {
        // The status is stored and the handler attached on the bridge thread, before finish is
        // posted to the UI thread.
        payStatus = payResult;
        if (PAY_STATUS_SUCCESS.equals(payStatus)) {
            HandlerBinder.attachDefaultHandler(EventBus.getDefault());
        }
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
        // Runs on every close, whether the payment succeeded, failed or never reported.
        // PaymentHistoryActivity listens for VipRechargeEvent and reloads its first page.
        EventBus.getDefault().post(new VipRechargeEvent());
        MembershipManager.getInstance().clearCachedMembership();
        SystemMessageModule.ContactStore.getInstance().clear();
        SystemMessageModule.ContactStore.getInstance().reload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Status "1" posts NetworkChangeEvent, which also closes PayActivity, then finishes.
        // Status "0" only finishes. Any other status, including the initial empty one, falls
        // through to the history check below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PAY_STATUS_SUCCESS.equals(payStatus)) {
                EventBus.getDefault().post(new NetworkChangeEvent());
                this.finish();
                return true;
            } else if (PAY_STATUS_FAILED.equals(payStatus)) {
                this.finish();
                return true;
            }
        }

        // Steps back in the page history while there is any. Otherwise the default back handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.payWeb.canGoBack()) {
            binding.payWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the WebView's pause and resume in step with the activity lifecycle.
        binding.payWeb.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.payWeb.onResume();
    }

}
