package videocache;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's file checks under the invented name videocache.FileUtils: a
 * directory is available when it exists (or can be made) and is writable; a file is available when
 * it is a file.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isDirAvailable(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    public static boolean isAvailable(File dir) {
        return isDirAvailable(dir);
    }

    public static boolean isFileAvailable(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
