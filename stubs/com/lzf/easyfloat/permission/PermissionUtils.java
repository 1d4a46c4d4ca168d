package com.lzf.easyfloat.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lzf.easyfloat.interfaces.OnPermissionResult;

/**
 * Stand-in for EasyFloat's PermissionUtils (EasyFloat is not served by any registry): checks the
 * "draw over other apps" permission, and asks for it on the system settings screen, reporting the
 * answer when the user comes back.
 */
public final class PermissionUtils {
    private static final int REQUEST_OVERLAY = 0x7f1;
    private static final String FRAGMENT_TAG = "easyfloat_permission";

    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestPermission(Activity activity, OnPermissionResult result) {
        if (checkPermission(activity) || !(activity instanceof FragmentActivity)) {
            result.permissionResult(checkPermission(activity));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.result = result;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), REQUEST_OVERLAY);
    }

    /** Headless fragment that receives the settings screen's result. */
    public static class RequestFragment extends Fragment {
        OnPermissionResult result;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_OVERLAY) {
                return;
            }
            OnPermissionResult callback = result;
            result = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.permissionResult(checkPermission(requireContext()));
            }
        }
    }
}
