package app.core;

import android.widget.Toast;

import com.renlera.me.android.base.App;

/**
 * Short and long toasts on the application context, so they can be shown from any screen or
 * callback.
 */
public class ToastUtils {

    public static void showToast(int resId) {
        showToast(App.getInstance().getString(resId));
    }

    public static void showToast(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(int resId) {
        Toast.makeText(App.getInstance(), resId, Toast.LENGTH_LONG).show();
    }
}
