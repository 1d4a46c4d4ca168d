package l6;

import java.io.File;

/**
 * Stand-in for AndroidVideoCache's file checks under the obfuscated name x_2: a(path) is true for
 * an existing file, b(dir) for a directory that exists (or can be made) and is writable.
 */
public final class x_2 {

    private x_2() {
    }

    public static boolean a(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean b(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }
}
