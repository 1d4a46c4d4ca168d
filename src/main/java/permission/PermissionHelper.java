/*
 * Works out which Android permissions the running SDK level actually needs, checks them, and
 * requests them. On Android 13 (TIRAMISU) and later, either external-storage permission is
 * replaced by the three media permissions. Below Android 13, the notification permission is
 * dropped. filterPermissions holds these rules, and the activity check and every request path go
 * through it; checks and requests use a d_2 built on the given fragment or activity.
 */
package permission;

import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import xk.d_2;

public class PermissionHelper {
    public static boolean hasPermission(Fragment f, String permission) {
        ArrayList<String> permissions = new ArrayList<>();
        // On Android 13 and later, either storage permission stands for the three media
        // permissions, and all three must pass. The notification rule of filterPermissions is not
        // applied here, so that permission is checked as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && (TextUtils.equals(permission, "android.permission.READ_EXTERNAL_STORAGE")
                || TextUtils.equals(permission, "android.permission.WRITE_EXTERNAL_STORAGE"))) {
            permissions.add("android.permission.READ_MEDIA_IMAGES");
            permissions.add("android.permission.READ_MEDIA_VIDEO");
            permissions.add("android.permission.READ_MEDIA_AUDIO");
        } else {
            permissions.add(permission);
        }

        d_2 client = new d_2(f);
        int hasAwardCount = 0;
        for (String p : permissions) {
            if (client.j(p)) {
                hasAwardCount++;
            }
        }
        // True only if every listed permission passed. For example, on Android 13 with
        // READ_EXTERNAL_STORAGE, two passes out of three gives false.
        return hasAwardCount == permissions.size();
    }

    /**
     * Whether the activity holds the permission, read as filterPermissions maps it for the SDK
     * level.
     */
    public static boolean hasPermission(FragmentActivity activity, String permission) {
        d_2 client = new d_2(activity);
        // Returns false at the first failing permission. If filtering leaves nothing, as for
        // POST_NOTIFICATIONS below Android 13, the loop is skipped and the result is true.
        for (String p : filterPermissions(new String[]{permission})) {
            if (!client.j(p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断sdk版本 究竟需要 请求哪些权限
     *
     * @param permissions 请求权限
     * @return 根据sdk版本改后的权限
     */
    public static String[] filterPermissions(String[] permissions) {
        ArrayList<String> filterPermissions = new ArrayList<>(permissions.length);
        Collections.addAll(filterPermissions, permissions);
        // The array is rebuilt only when something changed, so an input that needs no mapping
        // comes back as the same array.
        if (filterPermissions.contains("android.permission.POST_NOTIFICATIONS") && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            filterPermissions.remove("android.permission.POST_NOTIFICATIONS");
            permissions = filterPermissions.toArray(new String[0]);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Tests the possibly rebuilt array but edits the list. For example,
            // {READ_EXTERNAL_STORAGE, CAMERA} on Android 13 becomes {CAMERA, READ_MEDIA_IMAGES,
            // READ_MEDIA_AUDIO, READ_MEDIA_VIDEO}.
            if (Arrays.asList(permissions).contains("android.permission.READ_EXTERNAL_STORAGE") || Arrays.asList(permissions).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                filterPermissions.remove("android.permission.READ_EXTERNAL_STORAGE");
                filterPermissions.remove("android.permission.WRITE_EXTERNAL_STORAGE");
                filterPermissions.add("android.permission.READ_MEDIA_IMAGES");
                filterPermissions.add("android.permission.READ_MEDIA_AUDIO");
                filterPermissions.add("android.permission.READ_MEDIA_VIDEO");
                permissions = filterPermissions.toArray(new String[0]);
            }
        }
        return permissions;
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static void requestPermissions(PermissionCallback callback, d_2 client, String... permissions) {
        permissions = filterPermissions(permissions);
        // The permissions are filtered before the request, and each Boolean the subscription
        // delivers goes to dispatchResult with the same callback.
        client.q(permissions)
                .subscribe(grant -> dispatchResult(callback, grant));
    }

    public static void requestPermissionsFromFragment(Fragment fragment, PermissionCallback callback, String... permissions) {
        requestPermissions(callback, new d_2(fragment), permissions);
    }

    public static void requestPermissionsFromActivity(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        requestPermissions(callback, new d_2(activity), permissions);
    }

    /**
     * With a null callback, both branches do nothing.
     */
    public static void dispatchResult(PermissionCallback callback, Boolean grant) {
        if (grant) {
            if (null != callback) {
                callback.onGranted();
            }
        } else {
            if (null != callback) {
                callback.onDenied();
            }
        }
    }

}
