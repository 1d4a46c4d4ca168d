/*
 * Downloads call videos announced by custom notifications into the SDK video directory and tells
 * waiting callers when each download ends. handleNotification picks download requests out of
 * notifications, and downloadVideo tracks each video id in downloadStates and starts the SDK
 * download. The notify methods update that state and run the callbacks registered through
 * addCallback on the main thread. CallLauncher checks isDownloading, registers a callback keyed by
 * its own listener object and removes it when either result arrives. observeNotifications must be
 * called with true before notifications reach this class.
 */
package app.call2;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.im.NetworkManager;

import org.json.JSONObject;

public class VideoCacheManager {

    public interface DownloadCallback {
        void onDownSuccess();
        void onDownFail();
    }
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Per video id: absent means unknown, false a download in progress, true a finished one.
     */
    public Map<String, Boolean> downloadStates = new HashMap<>();
    /**
     * Callbacks per video id, keyed by the caller's listener object so each caller can remove only
     * its own entry.
     */
    public Map<String, Map<Object, DownloadCallback>> downloadCallbacks = new HashMap<>();

    public final Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            handleNotification(customNotification);
        }
    };

    public VideoCacheManager() {}

    public static class InstanceHolder {
        public static VideoCacheManager instance = new VideoCacheManager();

        public static VideoCacheManager get() {
            return instance;
        }
    }

    public static VideoCacheManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * mkdirs returns false when the directory already exists; the absolute path is returned in
     * either case.
     */
    public static String ensureDirectory(String path) throws IOException {
        File directory = new File(path);
        if (!directory.mkdirs()) {
            directory.createNewFile();
        }
        return directory.getAbsolutePath();
    }
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            // The trailing separator keeps sibling names from matching: without it, base /v would
            // accept /v2/a. Both paths are canonical, so ".." segments in a video id are resolved
            // first, and an IOException counts as outside.
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A second add with the same listener replaces that listener's callback.
     */
    public void addCallback(String videoId, Object listener, DownloadCallback callback) {
        Map<Object, DownloadCallback> callbacks = downloadCallbacks.get(videoId);
        if (callbacks == null) {
            callbacks = new HashMap<>();
            downloadCallbacks.put(videoId, callbacks);
        }
        callbacks.put(listener, callback);
    }

    public void downloadVideo(String videoUrl, String videoId) {
        String videoDir = NetworkManager.ChatSdkInitializer.getInstance().getApi().getVideoDir();
        File file = new File(videoDir, videoId);
        // A video id that resolves outside the directory, such as one containing "..", is ignored.
        if (!isInsideDirectory(new File(videoDir), file)) {
            return;
        }
        if (file.exists()) {
            return;
        }

        // true 表示已下载完成，false 表示正在下载
        if (downloadStates.containsKey(videoId) && downloadStates.get(videoId)) {
            downloadStates.remove(videoId);
        } else if (downloadStates.containsKey(videoId) && !downloadStates.get(videoId)) {
            return;
        }

        // The id is marked in progress before the listener is registered, so overlapping requests
        // see it.
        downloadStates.put(videoId, false);
        NetworkManager.ChatSdkInitializer.getInstance().getApi().registerDownloadListener(videoUrl, new app.im.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String filePath) {
                File file = new File(filePath);
                if (file.exists()) {
                    try {
                        // The destination is resolved and checked again at completion, against the
                        // directory as it is now.
                        String dir = ensureDirectory(NetworkManager.ChatSdkInitializer.getInstance().getApi().getVideoDir());
                        File targetFile = new File(dir, videoId);
                        if (!isInsideDirectory(new File(dir), targetFile)) {
                            file.delete();
                            notifyDownloadFailed(videoId);
                            return;
                        }
                        if (!targetFile.exists()) {
                            // An existing target is kept and the fresh copy is deleted. Success is
                            // still reported, while a failed rename is reported as a failure.
                            if (!file.renameTo(targetFile)) {
                                file.delete();
                                notifyDownloadFailed(videoId);
                                return;
                            }
                        }
                        file.delete();
                        notifyDownloadSuccess(videoId);
                    } catch (IOException e) {
                        e.printStackTrace();
                        notifyDownloadFailed(videoId);
                    }
                } else {
                    notifyDownloadFailed(videoId);
                }
            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                notifyDownloadFailed(videoId);
            }
        });

    }
    /**
     * Only notifications whose JSON id is 1002 start a download, using data.videoUrl and
     * data.videoID. Content that is not JSON or lacks these keys is dropped by the empty catch.
     */
    public void handleNotification(CustomNotification customNotification) {
        String customContent = customNotification.getContent();
        try {
            JSONObject json = new JSONObject(customContent);
            int id = json.getInt("id");
            JSONObject data = json.getJSONObject("data");
            if (id == 1002) {
                String videoUrl = data.getString("videoUrl");
                String videoId = data.getString("videoID");
                downloadVideo(videoUrl, videoId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only while a download started by downloadVideo has neither finished nor failed.
     */
    public boolean isDownloading(String videoId) {
        return downloadStates.containsKey(videoId) && !downloadStates.get(videoId);
    }

    public final void notifyDownloadFailed(String videoId) {
        // Removing the state lets a later request retry the download.
        downloadStates.remove(videoId);
        Map<Object, DownloadCallback> callbacks = downloadCallbacks.get(videoId);
        if (callbacks != null) {
            // Callbacks run on the main thread; the map is captured now but iterated only when the
            // posted task runs.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback callback : callbacks.values()) {
                        callback.onDownFail();
                    }
                }
            });
        }
    }

    public final void notifyDownloadSuccess(String videoId) {
        // Recorded as finished; downloadVideo clears this entry if the file later disappears.
        downloadStates.put(videoId, true);
        Map<Object, DownloadCallback> callbacks = downloadCallbacks.get(videoId);
        if (callbacks != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback callback : callbacks.values()) {
                        callback.onDownSuccess();
                    }
                }
            });
        }
    }

    public void observeNotifications(boolean observe) {
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(notificationObserver, observe);
    }

    /**
     * Unknown video ids and listeners are ignored.
     */
    public void removeCallback(String videoId, Object listener) {
        Map<Object, DownloadCallback> callbacks = downloadCallbacks.get(videoId);
        if (callbacks != null) {
            callbacks.remove(listener);
        }
    }
}
