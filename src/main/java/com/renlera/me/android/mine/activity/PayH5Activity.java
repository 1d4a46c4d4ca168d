package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.account2.UserSession;
import app.binding2.PayBinding;
import app.binding2.PayUpiPopupBinding;
import app.config3.ApiConfig;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.popup2.DimmedPopup;
import app.ui.list.UpiAppAdapter;
import app.ui2.HandlerBinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlera.me.android.R;
import com.renlera.me.android.base.App;
import com.renlera.me.android.base.BaseViewActivity;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayH5Activity extends BaseViewActivity<PayBinding> {

    /**
     * Values the page may report through setPayStatus or backWithPayStatus. payStatus is compared
     * against them when the user backs out.
     */
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_FAILED = "0";
    /**
     * Read from the upiUri extra. When it is null or empty, otherUpi does nothing.
     */
    public String upiUri;
    /**
     * Request code used when starting the UPI app chosen in the popup.
     */
    public final int UPI_REQUEST_CODE = 1003;
    /**
     * Host of the starting URL, fixed in initData. It is null when no URL was passed, which makes
     * isTrustedPage always false.
     */
    private String trustedHost;
    /**
     * Written on the UI thread by doUpdateVisitedHistory and read by getToken on the WebView's
     * JavaScript bridge thread. volatile makes the latest write visible there.
     */
    private volatile String currentUrl;

    /**
     * Tries a browsable view intent aimed at a fixed browser component. If starting it throws,
     * this activity is opened in-app with the same URL and UPI URI instead. NEW_TASK lets a
     * non-activity context start the browser.
     */
    public static void openInChromeOrWebView(Context context, String weburl, String upiUrl) {
        Uri uri = Uri.parse(weburl);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            //尝试按指定方式启动
            intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.IntentDispatcher");
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intentH5 = new Intent(context, PayH5Activity.class);
            intentH5.putExtra("weburl", weburl);
            intentH5.putExtra("upiUri", upiUrl);
            context.startActivity(intentH5);
        }
    }

    /**
     * Same as openPayPage with no title.
     */
    public static void openPage(Context context, String weburl, int payType, String upiUrl) {
        openPayPage(context, weburl, payType, upiUrl, null);
    }

    /**
     * Mode 2 takes the external browser route. Every other value opens this activity in-app.
     */
    public static void openPayPage(Context context, String weburl, int payType, String upiUrl, String title) {
        if (payType == 2) {
            //浏览器跳转
            openInChromeOrWebView(context, weburl, upiUrl);
        } else {
            //h5跳转
            launchH5(context, weburl, upiUrl, title);
        }
    }

    private void handleUpi() {
        if (!TextUtils.isEmpty(upiUri)) {
            queryUpiApps(upiUri);
        }
    }

    /**
     * title may be null, in which case initData leaves the layout's own title text in place.
     */
    public static void launchH5(Context context, String weburl, String upiUrl, String title) {
        Intent intent = new Intent(context, PayH5Activity.class);
        intent.putExtra("weburl", weburl);
        intent.putExtra("upiUri", upiUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        String weburl = getIntent().getStringExtra("weburl");
        // The host is captured once from the starting URL. Later navigations never change it, so
        // it anchors the token check.
        trustedHost = weburl == null ? null : Uri.parse(weburl).getHost();
        upiUri = getIntent().getStringExtra("upiUri");
        binding.ivBackUp.setOnClickListener(v -> {
            // When the page reported success, the HandlerBinder call runs before closing. Any
            // other status just closes.
            if (STATUS_SUCCESS.equals(payStatus)) {
                HandlerBinder.attachDefaultHandler(EventBus.getDefault());
            }
            finish();
        });

        String title = getIntent().getStringExtra("title");
        if (title != null) {
            binding.tvPay.setText(title);
        }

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
        webSettings.setJavaScriptEnabled(true);
        // Exposes every @JavascriptInterface method of this activity to page scripts under the
        // name nativeApi.
        binding.payWeb.addJavascriptInterface(this, "nativeApi");

        binding.payWeb.setWebChromeClient(webChromeClient);
        binding.payWeb.setWebViewClient(webViewClient);
        // Set before loading so that getToken already sees the starting page before any history
        // update arrives.
        currentUrl = weburl;
        binding.payWeb.loadUrl(weburl);
    }

    @Override
    public PayBinding createBinding() {
        return PayBinding.inflate(getLayoutInflater());
    }

    /**
     * Empty until the page reports a status through the bridge. Read by the back button and
     * onKeyDown.
     */
    public String payStatus = "";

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
    public void backWithPayStatus(String status) {
        payStatus = status;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void otherUpi() {
        //显示手机已安装的其他支持upi的app列表
        runOnUiThread(() -> handleUpi());
    }

    public final void queryUpiApps(String upiUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));

        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> upiAppList = packageManager.queryIntentActivities(intent, 0);

        // Removing through the iterator filters the list in place without a
        // ConcurrentModificationException.
        Iterator<ResolveInfo> iterator = upiAppList.iterator();
        while (iterator.hasNext()) {
            String packageName = iterator.next().activityInfo.packageName;
            if ("com.upi.axispay".equals(packageName) || "com.google.android.apps.nbu.paisa.user".equals(packageName)
                    || "com.phonepe.app".equals(packageName) || "net.one97.paytm".equals(packageName)) {
                iterator.remove();
            }
        }

        if (upiAppList.size() > 0) {
            showUpiAppPopup(upiAppList);
        } else {
            ToastUtils.showToast(R.string.no_more);
        }
    }

    public final void showUpiAppPopup(List<ResolveInfo> upiAppList) {
        // The popup lists the remaining apps horizontally. Tapping one starts a view intent for
        // upiUri restricted to that app's package. Any exception from building or starting it is
        // caught, so a failed tap does nothing.
        DimmedPopup popup = new DimmedPopup(this, R.layout.pop_pay_upi_uri, true, new DimmedPopup.DimPopupCreatedListener() {
            @Override
            public void onPopupCreated(View view, PopupWindow popupWindow) {
                PayUpiPopupBinding upi_popup_binding = PayUpiPopupBinding.bind(view);
                upi_popup_binding.ivClose.setOnClickListener(v -> popupWindow.dismiss());
                upi_popup_binding.rvUpi.setLayoutManager(new LinearLayoutManager(PayH5Activity.this, LinearLayoutManager.HORIZONTAL, false));
                UpiAppAdapter adapter = new UpiAppAdapter();
                upi_popup_binding.rvUpi.setAdapter(adapter);
                adapter.setNewData(upiAppList);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
                        try {
                            Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(getUpiUri(PayH5Activity.this)));
                            // setData replaces the URI given to the constructor; both come from
                            // upiUri.
                            intent1.setData(Uri.parse(upiUri));
                            intent1.setPackage(adapter.getItem(position).activityInfo.packageName);
                            startActivityForResult(intent1, UPI_REQUEST_CODE);
                        } catch (Exception ignore) {
                        }
                    }
                });
            }
        });
        popup.showAtBottom(binding.rootView, true);
    }

    public static String getUpiUri(PayH5Activity Activity) {
        return Activity.upiUri;
    }


    /**
     * Keeps http and https navigation inside the WebView. Any other scheme is parsed as an intent
     * URI and launched outside, after which this screen closes. Returning true in both cases means
     * the WebView never loads the URL on its own.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The http prefix test already covers https.
            if (!(url.startsWith("http") || url.startsWith("https"))) {
                try {
                    Intent intent = Intent.parseUri(url, 0);
                    // Adding BROWSABLE and clearing component and selector limit the parsed intent
                    // to activities that accept browsable links, not a component named in the URI.
                    // Stripping the grant flags means the launched app gets no URI access from
                    // this intent.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    PayH5Activity.this.startActivity(intent);
                    PayH5Activity.this.finish();
                } catch (Exception e) {
                    ToastUtils.showToast("No app found to open this payment");
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            currentUrl = url;
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    };

    /** The token goes only to pages on the host of the page this screen was opened with. */
    private boolean isTrustedPage() {
        // Reads the volatile field once so that the null check and the parse see the same value.
        // The host comparison ignores case, and any null on either side gives false.
        String url = currentUrl;
        return url != null && trustedHost != null && trustedHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }


    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        // The transport is given this same WebView, so a window the page opens loads in place
        // rather than in a new view.
        @Override
        public boolean onCreateWindow(
                WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport wvt = (WebView.WebViewTransport) resultMsg.obj;
            wvt.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

    };

    /**
     * Only records the status. The back key and back button act on it later.
     */
    @JavascriptInterface
    public void setPayStatus(String status) {
        payStatus = status;
    }

    @JavascriptInterface
    @Keep
    public int openBrowsable(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    //尝试按指定方式启动
                    intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.IntentDispatcher");
                    PayH5Activity.this.startActivity(intent);
                } catch (Exception e) {
                    try {
                        intent.setComponent(null);
                        PayH5Activity.this.startActivity(intent);
                    } catch (Exception e2) {
                        ToastUtils.showToast("No browser found to open this page");
                    }
                }
            }
        });

        return 1;
    }

    @JavascriptInterface
    public String getUA() {
        return DensityUtil.getUserAgent(App.getInstance());
    }

    @JavascriptInterface
    public String getToken() {
        return isTrustedPage() ? UserSession.getInstance().getAccessToken() : "";
    }

    @JavascriptInterface
    public String getApiUrl() {
        return ApiConfig.getBaseUrl();
    }

    /**
     * Removes the bridge and stops loading before destroying the WebView. All of this happens
     * before the activity's own teardown.
     */
    @Override
    public void onDestroy() {
        binding.payWeb.removeJavascriptInterface("nativeApi");
        binding.payWeb.stopLoading();
        binding.payWeb.destroy();
        super.onDestroy();
    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) { //表示按返回键 时的操作
            if (STATUS_SUCCESS.equals(payStatus)) {
                finish();
                return true;
            } else if (STATUS_FAILED.equals(payStatus)) {
                finish();
                return true;
            }
        }
        // When no status has been reported, the back key steps back through the WebView history
        // first. It falls to the default handling only when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.payWeb.canGoBack()) {
            binding.payWeb.goBack();
            // 后退
            return true;
            // 已处理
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

}
