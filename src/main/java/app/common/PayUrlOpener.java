/*
 * Builds a payment URL that carries the session token, device language, user agent and advertising
 * id as query parameters. It then opens the URL either through a browser intent or in the in-app
 * PayH5Activity page. A null URL is ignored.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renlera.me.android.base.App;
import com.renlera.me.android.mine.activity.PayH5Activity;

import java.util.Locale;

import app.account2.UserSession;
import app.core.DensityUtil;

/**
 * 支付链接打开工具
 */
public class PayUrlOpener {

    /**
     * 打开支付链接
     */
    public static void openPayUrl(Context context, String payUrl, boolean isSupportChrome) {
        if (payUrl == null) return;
        // 追加业务参数
        Uri.Builder builder = Uri.parse(payUrl).buildUpon();
        builder.appendQueryParameter("ut", UserSession.getInstance().getAccessToken());
        builder.appendQueryParameter("lang", Locale.getDefault().getLanguage());
        builder.appendQueryParameter("ua", DensityUtil.getUserAgent(App.getInstance()));
        builder.appendQueryParameter("aaId", AdvertisingIdUtils.getAdvertisingId());

        String finalUrl = builder.toString();

        // When isSupportChrome is set, the intent is pinned to the named browser package. If
        // starting it throws, for example because that package is not installed, the same final
        // URL falls back to PayH5Activity.
        if (isSupportChrome) {
            Uri uri = Uri.parse(finalUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                intent.setClassName("com.android.chrome", "com.google.android.apps.chrome.IntentDispatcher");
                context.startActivity(intent);
            } catch (Exception e) {
                PayH5Activity.openPayPage(context, finalUrl, 1, null, "");
            }
        } else {
            PayH5Activity.openPayPage(context, finalUrl, 1, null, "");
        }
    }
}
