package com.danikula.videocache;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's StorageUtils (not served by any registry): deletes cache files.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** True when the file is gone afterwards (deleted now or never there). */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    /** Deletes everything inside the directory; true when all of it is gone. */
    public static boolean deleteFiles(File directory) {
        File[] files = directory == null ? null : directory.listFiles();
        if (files == null) {
            return directory == null || !directory.exists();
        }
        boolean deleted = true;
        for (File file : files) {
            if (file.isDirectory()) {
                deleted &= deleteFiles(file);
            }
            deleted &= file.delete();
        }
        return deleted;
    }
}
