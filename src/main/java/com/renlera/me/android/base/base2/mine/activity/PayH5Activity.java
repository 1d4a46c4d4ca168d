/*
 * Web payment page that loads a URL in a WebView and lets the page report its result through a
 * JavaScript object named nativeApi. The page sets payStatus to "1" for success or "0" for
 * failure. The back key and back button then close the screen, posting a success event when the
 * status is "1". Link navigation and popup windows stay inside the same WebView. Whenever the
 * screen is destroyed it tears down the WebView, posts VipRechargeEvent and refreshes membership
 * and contact data, whatever the payment outcome.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlera.me.android.base.BaseViewActivity;

import bus.PaySuccessPoster;

import app.binding2.PayBinding;

import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;

import app.core.MembershipManager;

import message.SystemMessageModule;

import org.greenrobot.eventbus.EventBus;

public class PayH5Activity extends BaseViewActivity<PayBinding> {
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_FAILED = "0";
    /**
     * Empty until the page calls setPayStatus or backWithPayStatus; any value other than "1" or
     * "0" leaves the back key walking web history.
     */
    public String payStatus = "";

    public static final void start(Context context, String weburl) {
        Intent intent = new Intent(context, PayH5Activity.class);
        intent.putExtra("weburl", weburl);
        context.startActivity(intent);
    }

    @Override
    public PayBinding createBinding() {
        return PayBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String weburl = getIntent().getStringExtra("weburl");

        binding.ivBackUp.setOnClickListener(this::onBackClick);

        WebSettings webSettings = binding.payWeb.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        String dir = this.getApplicationContext().getCacheDir().getAbsolutePath();

        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity's @JavascriptInterface methods to page scripts as nativeApi;
        // JavaScript is enabled on the line above so the page can call them.
        binding.payWeb.addJavascriptInterface(this, "nativeApi");
        binding.payWeb.setWebChromeClient(webChromeClient);
        binding.payWeb.setWebViewClient(webViewClient);
        binding.payWeb.loadUrl(weburl);
    }


    @JavascriptInterface
    public void backByJS() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void setPayStatus(final String status) {
        payStatus = status;
    }

    @JavascriptInterface
    public void backWithPayStatus(final String status) {
        // The status is stored before finishing so onKeyDown and onBackClick can read it; "1" also
        // posts the pay-success event at once.
        payStatus = status;
        if (STATUS_SUCCESS.equals(status)) {
            PaySuccessPoster.post(EventBus.getDefault());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };
    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView webView = view;

            WebView newWebView = webView;
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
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

    @Override
    public void onDestroy() {
        // The JavaScript bridge is removed and the WebView stopped and destroyed before the
        // activity's own teardown.
        binding.payWeb.removeJavascriptInterface("nativeApi");
        binding.payWeb.stopLoading();
        binding.payWeb.destroy();
        super.onDestroy();
        // These follow-ups run on every close; PaymentHistoryActivity listens for VipRechargeEvent
        // and reloads its first page.
        EventBus.getDefault().post(new VipRechargeEvent());
        MembershipManager.getInstance().clearCachedMembership();
        SystemMessageModule.ContactStore.getInstance().refresh();
        SystemMessageModule.ContactStore.getInstance().notifyChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Once the page has reported a status, back closes the screen instead of walking web
            // history; success also posts NetworkChangeEvent, which closes PayActivity underneath.
            if (STATUS_SUCCESS.equals(payStatus)) {
                EventBus.getDefault().post(new NetworkChangeEvent());
                finish();
                return true;
            } else if (STATUS_FAILED.equals(payStatus)) {
                finish();
                return true;
            }
        }
        // With no status yet, back first steps through the page's own history and only then falls
        // to the default behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.payWeb.canGoBack()) {
            binding.payWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity.
        binding.payWeb.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.payWeb.onResume();
    }

    private void onBackClick(View v) {
        // The toolbar back button posts the success event like backWithPayStatus does, but unlike
        // the back key it posts no NetworkChangeEvent.
        if (STATUS_SUCCESS.equals(payStatus)) {
            PaySuccessPoster.post(EventBus.getDefault());
        }
        finish();
    }
}
