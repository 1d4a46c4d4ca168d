/*
 * Chooses and creates cache directories. getCacheDir prefers the app's external cache when
 * external storage is mounted, falls back to the internal cache otherwise, and creates the folder
 * if it is missing.
 */
package app.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 *
 * 存储相关的工具类
 *
 */
public class StorageUtils {

    /**
     * 检查内置sdcard是否可用
     *
     * @return 如果可用返回true, 否则返回false
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 内部存储路径
     */
    public static String getInternalCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static File getCacheDir(Context context) {
        String path;
        if (isExternalStorageMounted()) { // 优先使用外存
            path = context.getExternalCacheDir().getAbsolutePath();
        } else { // 保底方案
            path = getInternalCacheDirPath(context);
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * 确保目录存在
     *
     * @return 返回目录路径
     * @throws IOException 目录创建异常
     */
    public static String ensureDirectoryPath(String dirPath) throws IOException {
        // mkdirs returns false when the directory already exists or cannot be made. In that case
        // createNewFile is tried, which returns false without error on an existing path. The
        // absolute path is returned either way.
        File file = new File(dirPath);
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }
}
