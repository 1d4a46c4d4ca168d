/*
 * Hosts a WebView that loads a payment page and lets that page report its result through a
 * JavaScript bridge named nativeApi. The page can set payStatus, where "1" means success and "0"
 * means failure, and it can close the screen with or without a status. payStatus decides what the
 * toolbar back button and the hardware back key do. On success the toolbar path calls
 * HandlerBinder, and the back-key path posts a NetworkChangeEvent that closes PayActivity. On
 * every close, onDestroy posts a VipRechargeEvent and clears cached membership and contact data.
 */
package com.renlera.me.android.base.base5.mine.activity;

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

import org.greenrobot.eventbus.EventBus;

import store.ContactStore;

import app.ui2.HandlerBinder;

public class PayH5Activity extends BaseViewActivity<PayBinding> {
    public static final String PAY_STATUS_SUCCESS = "1";
    public static final String PAY_STATUS_FAILED = "0";
    /**
     * Stays empty until the page reports. Only "1" and "0" are acted on; any other value behaves
     * like empty.
     */
    public String payStatus = "";
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation loads in this same WebView, and returning true tells the WebView
            // that the app has handled it.
            view.loadUrl(url);
            return true;
        }
    };
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A request for a new window is given this same WebView as its target, so the new
            // content loads in place.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    };

    public static final void start(Context context, String weburl) {
        Intent intent = new Intent(context, PayH5Activity.class);
        intent.putExtra("weburl", weburl);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The URL that start put into the intent.
        String payUrl = getIntent().getStringExtra("weburl");
        binding.ivBackUp.setOnClickListener((view) -> {
            // The toolbar back button checks only for success; failure or no status just closes
            // the screen.
            if ("1".equals(payStatus)) {
                HandlerBinder.attachDefaultHandler(EventBus.getDefault());
            }
            finish();
        });
        initSetting();
        // Exposes this activity's @JavascriptInterface methods to the page as nativeApi. It is
        // added before loadUrl so the first page already sees it.
        binding.payWeb.addJavascriptInterface(this, "nativeApi");
        binding.payWeb.setWebChromeClient(webChromeClient);
        binding.payWeb.setWebViewClient(webViewClient);
        binding.payWeb.loadUrl(payUrl);
    }

    private void initSetting() {
        WebSettings settings = binding.payWeb.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        String dir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        // JavaScript has to be on for the page to reach the nativeApi bridge.
        settings.setJavaScriptEnabled(true);
    }

    @Override
    public PayBinding createBinding() {
        return PayBinding.inflate(getLayoutInflater());
    }

    @JavascriptInterface
    public void backByJS() {
        // Bridge methods are called on a WebView background thread rather than the main thread, so
        // finish is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void backWithPayStatus(String payStatus) {
        this.payStatus = payStatus;
        // On success HandlerBinder is called directly on the bridge thread, and then the close is
        // posted.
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
        // Runs on every close, whatever payStatus holds. PaymentHistoryActivity reloads its first
        // page when it receives this event.
        EventBus.getDefault().post(new VipRechargeEvent());
        MembershipManager.getInstance().clearCachedMembership();
        ContactStore.Holder.getInstance().clear();
        ContactStore.Holder.getInstance().reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Status "1" posts NetworkChangeEvent, so PayActivity closes too, and then this screen
        // closes. Status "0" only closes this screen. Any other status steps back through the web
        // history if there is one, and otherwise falls to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PAY_STATUS_SUCCESS.equals(payStatus)) {
                EventBus.getDefault().post(new NetworkChangeEvent());
                finish();
                return true;
            } else if (PAY_STATUS_FAILED.equals(payStatus)) {
                finish();
                return true;
            }
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.payWeb.canGoBack()) {
            binding.payWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void setPayStatus(String payStatus) {
        // Only records the status; the screen stays open until the user backs out or the page
        // calls a closing method.
        this.payStatus = payStatus;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the WebView paused and resumed together with the activity.
        binding.payWeb.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.payWeb.onResume();
    }
}
