/*
 * Opens the picture selector's camera, image gallery or video gallery, and turns the picked
 * LocalMedia into a File for a MediaPickCallback. Each open method converts the result list with
 * toFileList and passes the first file to onSuccess; cancelling the picker calls onCancel2.
 * toFileList chooses between the compressed path, the plain path, and a path resolved from a
 * content uri through getRealPathFromUri.
 */
package app.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaPicker {
    public static MediaPicker instance;

    public static MediaPicker getInstance() {
        if (instance == null) {
            instance = new MediaPicker();
        }
        return instance;
    }

    /**
     * Produces one File per input item, in the same order; an empty input gives an empty list.
     */
    public final List<File> toFileList(List<LocalMedia> localMediaList, ContentResolver contentResolver) {
        List<File> list = new ArrayList<>();
        for (LocalMedia localMedia : localMediaList) {
            String path = "";
            // The second clause can only hold when isCompressed is already true. So the compressed
            // path is used exactly when isCompressed() is true, and getPath() is used otherwise.
            if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                path = localMedia.getCompressPath();
            }else {
                path = localMedia.getPath();
            }
            File file;
            // content:// uris are resolved to a real file path through the content resolver
            if(PictureMimeType.isContent(path) && !localMedia.isCut() && !localMedia.isCompressed()){
                Uri uri = Uri.parse(path);
                file = new File(getRealPathFromUri(uri, contentResolver));
            } else {
                file = new File(path);
            }
            list.add(file);
        }
        return list;
    }

    /**
     * Queries the MediaStore DATA column for the uri and returns the value in the first row. The
     * cursor is closed in finally whether or not reading succeeds.
     */
    public final String getRealPathFromUri(Uri uri, ContentResolver contentResolver) {
        String[] pojo = {MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(uri, pojo, null, null, null);
        try {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(pojo[0]);
            String path = cursor.getString(columnIndex);
            return path;
        } finally {
            cursor.close();
        }
    }

    /**
     * Captures a photo saved as .png and passes it through the same conversion as the gallery
     * methods.
     */
    public void openCamera2(Activity activity, MediaPickCallback callback) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setLanguage(2)
                .setCameraImageFormat(".png")
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first converted file reaches onSuccess; any further results are
                        // not passed on.
                        List<File> fileList = toFileList(result, activity.getContentResolver());
                        if (fileList != null) {
                            callback.onSuccess(fileList.get(0));
                        } else {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel2();
                    }
                });
    }

    /**
     * Picks a single image from a four-column grid drawn through GlideImageEngine.
     * isDirectReturnSingle makes the picker return as soon as one item is chosen.
     */
    public void openGallery2(Activity activity, MediaPickCallback callback) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.getInstance())
                .setImageSpanCount(4)
                .isDirectReturnSingle(true)
                .setSelectionMode(1)
                .setLanguage(2)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<File> fileList = toFileList(result, activity.getContentResolver());
                        if (fileList != null) {
                            callback.onSuccess(fileList.get(0));
                        } else {
                            callback.onFailure();
                        }

                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel2();
                    }
                });
    }

    /**
     * Follows the same flow for videos; no image engine is set for this gallery.
     */
    public void openVideoGallery(Activity activity, MediaPickCallback callback) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectionMode(1)
                .isDirectReturnSingle(true)
                .setLanguage(2)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<File> fileList = toFileList(result, activity.getContentResolver());
                        if (fileList != null) {
                            callback.onSuccess(fileList.get(0));
                        } else {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel2();
                    }
                });
    }

    /**
     * onSuccess receives the first picked file, and onCancel2 fires when the picker is cancelled.
     */
    public interface MediaPickCallback {
        void onSuccess(File file);

        void onFailure();

        void onCancel2();
    }
}
