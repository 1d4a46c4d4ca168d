/*
 * Hosts a web payment page in a WebView and turns what the page reports back into native
 * navigation. The page talks to the activity through the "nativeApi" JavaScript bridge and sets
 * payStatus, where "1" means success and "0" means failure. payStatus then decides what the back
 * arrow and the hardware back key do. Destroying the activity always tells the rest of the app to
 * refresh: it posts a VipRechargeEvent, which PaymentHistoryActivity reloads on, and asks the
 * membership and contact stores to refresh.
 */
package com.renlera.me.android.base.base3.mine.activity;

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
import store.ContactStore;
import app.ui2.HandlerBinder;

import com.renlera.me.android.base.BaseViewActivity;

import org.greenrobot.eventbus.EventBus;

public class PayH5Activity extends BaseViewActivity<PayBinding> {

    public final static String payStatusSuccess = "1";
    public final static String payStatusFailure = "0";
    /**
     * Starts empty, so neither status matches until the page calls setPayStatus or
     * backWithPayStatus.
     */
    public String payStatus = "";

    public static final void start(Context context, String weburl) {
        Intent intent = new Intent(context, PayH5Activity.class);
        intent.putExtra("weburl",weburl);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String weburl = getIntent().getStringExtra("weburl");

        // The back arrow only checks for success; unlike the hardware back key, it posts no
        // NetworkChangeEvent.
        binding.ivBackUp.setOnClickListener(v -> {
            if (payStatusSuccess.equals(payStatus)) {
                HandlerBinder.attachDefaultHandler(EventBus.getDefault());
            }
            finish();
        });
        WebSettings webSettings = binding.payWeb.getSettings();
        webSettings.setLoadsImagesAutomatically(true);          // 支持自动加载图片
        webSettings.setDomStorageEnabled(true);                 // 启用DOM存储
        webSettings.setDatabaseEnabled(true);                   // 启用或禁用WebView的数据库存储API
        webSettings.setLoadWithOverviewMode(true);              // 缩小内容以适应屏幕宽度
        getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setSupportMultipleWindows(false);           // 禁止显示多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);     // 允许JavaScript自动打开窗口
        webSettings.setSupportZoom(true);                       // 是否可以缩放
        webSettings.setUseWideViewPort(true);                   // 使用宽视口
        webSettings.setDefaultTextEncodingName("utf-8");        // 设置编码格式
        webSettings.setJavaScriptEnabled(true);                 // 是否允许执行js代码
        // Exposes this activity's @JavascriptInterface methods to the page under the name
        // "nativeApi".
        binding.payWeb.addJavascriptInterface(this, "nativeApi");
        binding.payWeb.setWebChromeClient(webChromeClient);

        binding.payWeb.setWebViewClient(webViewClient);
        binding.payWeb.loadUrl(weburl);
    }



    @Override
    public PayBinding createBinding() {
        return PayBinding.inflate(getLayoutInflater());
    }

    /**
     * Every navigation the page triggers is loaded in this same WebView instead of being handed to
     * another app; returning true stops the default handling.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //加载页面
            view.loadUrl(url);
            return true;
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        // A request for a new window is answered with the existing WebView, so popup content
        // replaces the current page rather than opening a second view.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // setting up new WebView
            WebView mWebView = view;
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    };

    /**
     * Bridge methods are called on a WebView background thread, so finish is posted to the UI
     * thread.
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
     * payStatus is written before finish is scheduled, so onDestroy and the key handler see the
     * final status.
     */
    @JavascriptInterface
    public void backWithPayStatus(String status) {
        payStatus = status;
        if (payStatusSuccess.equals(status)) {
            HandlerBinder.attachDefaultHandler(EventBus.getDefault());
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Only records the status; the page stays open until the user goes back.
     */
    @JavascriptInterface
    public void setPayStatus(String status) {
        payStatus = status;
    }

    /**
     * The bridge is removed and the WebView is stopped and destroyed before super.onDestroy. The
     * refresh steps after it run whether or not a payment succeeded.
     */
    @Override
    public void onDestroy() {
        binding.payWeb.removeJavascriptInterface("nativeApi");
        binding.payWeb.stopLoading();
        binding.payWeb.destroy();
        super.onDestroy();
        EventBus.getDefault().post(new VipRechargeEvent());
        MembershipManager.getInstance().refresh();
        ContactStore.Companion.getInstance().refresh();
        ContactStore.Companion.getInstance().update();
    }

    /**
     * 是否在webview里返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With status "1", a NetworkChangeEvent makes PayActivity finish as well, so the user
        // returns past the checkout. With status "0", only this page closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (payStatusSuccess.equals(payStatus)) {
                EventBus.getDefault().post(new NetworkChangeEvent());
                finish();
                return true;
            } else if (payStatusFailure.equals(payStatus)) {
                finish();
                return true;
            }
        }
        // With no status set, back steps through the WebView history first and leaves the activity
        // only when there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.payWeb.canGoBack()) {
            binding.payWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public void onPause() {
        // Pausing the WebView along with the activity stops page activity while it is hidden, and
        // onResume restarts it.
        super.onPause();
        binding.payWeb.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.payWeb.onResume();
    }
}
