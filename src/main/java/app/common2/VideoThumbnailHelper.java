/*
 * Reads a frame from a video file with MediaMetadataRetriever and writes it as a JPEG at quality
 * 80. Any failure returns false instead of throwing.
 */
package app.common2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves the first frame of a local video as a JPEG thumbnail.
 */
public class VideoThumbnailHelper {

    /**
     * Returns whether the thumbnail was written to outPath.
     */
    public static boolean createVideoThumbnailFile(String videoPath, String outPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Throws on a bad or unreadable path, and the catch below turns that into false.
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return false;
            }
            File out = new File(outPath);
            if (out.getParentFile() != null) {
                // The result of mkdirs is ignored. If the folder still does not exist, the
                // FileOutputStream throws and the method returns false.
                out.getParentFile().mkdirs();
            }
            try (FileOutputStream stream = new FileOutputStream(out)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
        } catch (Exception e) {
            return false;
        } finally {
            // The finally block runs after every return above, and it swallows errors from release
            // so they cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
