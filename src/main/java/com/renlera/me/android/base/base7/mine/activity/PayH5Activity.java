/*
 * Shows a web payment page in a WebView and lets the page's script report the payment result and
 * close the screen. The page reaches the activity through the "nativeApi" JavaScript object. It
 * can record a status with setPayStatus, or record a status and close with backWithPayStatus, or
 * simply close with backByJS. The stored payStatus then decides what the back arrow and the Back
 * key do. On destroy the activity posts VipRechargeEvent and clears or reloads membership and
 * contact data, whatever the result.
 */
package com.renlera.me.android.base.base7.mine.activity;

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

import app.binding2.PayBinding;
import app.core.MembershipManager;
import app.message.SystemMessageModule;
import app.model3.NetworkChangeEvent;
import app.model3.VipRechargeEvent;
import app.ui2.HandlerBinder;

import org.greenrobot.eventbus.EventBus;

public class PayH5Activity extends BaseViewActivity<PayBinding> {

    /**
     * Status values the page script sends; any other value, including the initial empty string,
     * counts as "no result yet".
     */
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_FAILED = "0";

    /**
     * Written from the JavaScript bridge, and read by the back arrow and onKeyDown.
     */
    public String payStatus = "";

    public static final void start(Context context, String url) {
        Intent intent = new Intent(context, PayH5Activity.class);
        intent.putExtra("weburl", url);
        context.startActivity(intent);
    }

    @Override

    public void initData(Bundle savedInstanceState) {
        String payUrl = getIntent().getStringExtra("weburl");

        // The back arrow always closes the page; only a recorded success also attaches the default
        // handler first.
        binding.ivBack.setOnClickListener(view -> {
            if (STATUS_SUCCESS.equals(payStatus)) {
                HandlerBinder.attachDefaultHandler(EventBus.getDefault());

            }
            finish();
        });

        WebSettings settings = binding.webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);

        // Exposes this activity's @JavascriptInterface methods to page script under the name
        // nativeApi; JavaScript is enabled just above so the page can call them.
        binding.webView.addJavascriptInterface(this, "nativeApi");
        // Both clients are field initialisers, so they already exist when initData runs.
        binding.webView.setWebChromeClient(webChromeClient);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.loadUrl(payUrl);
    }

    @Override
    public PayBinding createBinding() {
        return PayBinding.inflate(getLayoutInflater());
    }

    @JavascriptInterface
    public void backByJS() {
        // Bridge methods are called on a WebView background thread, not the main thread, so
        // finishing is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void setPayStatus(String status) {
        // Only records the status; the page stays open until the user goes back.
        payStatus = status;
    }

    @JavascriptInterface
    public void backWithPayStatus(String status) {
        // The status is stored before finishing, so a success is handled even though the page
        // closes at once.
        payStatus = status;
        if (STATUS_SUCCESS.equals(status)) {
            HandlerBinder.attachDefaultHandler(EventBus.getDefault());
        }
        runOnUiThread(new Runnable() {
            public void run() {
                finish();
            }
        });
    }

    public WebViewClient webViewClient = new WebViewClient() {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {//覆盖WebView本身加载数据的方式
            // Every navigation is loaded in this same WebView instead of being passed to another
            // app.
            view.loadUrl(url);
            return true;
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // New-window requests are given the current WebView, so a popup's content replaces the
            // current page rather than opening a second view.
            WebView newWebView = view;
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every close, paid or not; PaymentHistoryActivity reloads its list when it
        // receives this event.
        EventBus.getDefault().post(new VipRechargeEvent());
        MembershipManager.getInstance().clearCachedMembership();
        SystemMessageModule.ContactStore.getInstance().reload();
        SystemMessageModule.ContactStore.getInstance().refresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After a success, Back also posts NetworkChangeEvent, which closes PayActivity
        // underneath. After a failure, Back only closes this page. With no status yet, Back first
        // steps through the WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK && STATUS_SUCCESS.equals(payStatus)) {
            EventBus.getDefault().post(new NetworkChangeEvent());
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && STATUS_FAILED.equals(payStatus)) {
            finish();
            return true;
        }


        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);    // 其他按键正常处理
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the activity lifecycle to the WebView so the page pauses and resumes with the
        // screen.
        binding.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.webView.onResume();
    }
}
