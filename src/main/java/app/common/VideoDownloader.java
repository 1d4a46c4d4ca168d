/*
 * Downloads a url into the app's video cache folder on a new thread and reports progress, the
 * saved path, or failure to a DownloadListener. init must run first, because it stores the context
 * used for the permission check and sets videoCacheDir and autoPlayDir under
 * StorageUtils.getCacheDir. Each download is saved under a random name. Listener calls arrive on
 * the download thread, except the no-permission failure, which is reported on the calling thread.
 */
package app.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import androidx.core.content.ContextCompat;
import app.common2.Logger;

public class VideoDownloader{

    public final String TAG = "DownloadManager";
    public static VideoDownloader instance;
    /**
     * Static, so the path set by init can be read through getVideoCacheDir without an instance.
     */
    public static String videoCacheDir;
    public Context context;
    public String autoPlayDir;

    public VideoDownloader() {

    }

    public static String getVideoCacheDir() {
        return videoCacheDir;
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static VideoDownloader getInstance() {
        if (instance == null) {
            instance = new VideoDownloader();
        }
        return instance;
    }

    public String getAutoPlayDir() {
        return autoPlayDir;
    }

    /**
     * 下载文件
     * @param urlPath 文件的url
     * @param listener 下载监听
     */
    @SuppressLint("WrongConstant")
    public void downloadFile(String urlPath, DownloadListener listener) {
        // Both storage permissions must be granted; otherwise onDownloadFailed is called
        // synchronously and no thread is started.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Logger.log(TAG, "httpDown: urlPath：" + urlPath);
                        URL url = new URL(urlPath);
                        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setConnectTimeout(4000);
                        httpURLConnection.setRequestMethod("GET");
                        httpURLConnection.connect();

                        httpURLConnection.getURL().getFile();
                        // Removing the dashes from a UUID gives a 32-character hex name with no
                        // extension, so downloads of the same url never overwrite each other.
                        String uuidFileName = UUID.randomUUID().toString().replaceAll("-", "");
                        // ensureDirectoryPath recreates the cache folder if it was removed after
                        // init. The output file is opened before the response code is checked.
                        File file = new File(StorageUtils.ensureDirectoryPath(videoCacheDir), uuidFileName);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                        int responseCode = httpURLConnection.getResponseCode();
                        // Any status other than 200 is reported as a failure and the empty file is
                        // removed.
                        if (responseCode == 200) {
                            InputStream inputStream = httpURLConnection.getInputStream();//获取输入流
                            int contentLength = httpURLConnection.getContentLength();//获取文件的总长度。作用是为了计算百分比。

                            BufferedInputStream bufferedReader = new BufferedInputStream(inputStream);//放到缓冲区，默认缓冲区大小
                            try {
                            byte[] bytes = new byte[1024];
                            int length = -1;//这个length是指循环中当前读取到的输入流的字节长度
                            int total = 0;//这个是为了计算百分比时候的值
                            while ((length = bufferedReader.read(bytes)) != -1) {//while循环开始读取数据
                                fileOutputStream.write(bytes, 0, length);
                                total += length;
                                // Example: 512 of 2048 bytes gives 25. When the length is unknown
                                // (-1), no progress is reported.
                                if (contentLength > 0) {
                                // total is converted to float before the division, so the ratio is
                                // not truncated to 0 early. The result is then cut to an int, so
                                // 1023 of 2048 bytes reports 49.
                                int percent = (int) (total * 1.0F / contentLength * 100);
                                // 回调在子线程执行，更新UI需要切回主线程
                                listener.onDownloadProgress(percent);
                                Logger.log(TAG, "onDownloadProgress:" + percent);
                                }
                            }
                            fileOutputStream.flush();
                            // This runs only after the loop reaches end of stream and the output
                            // is flushed, so the path handed over holds the whole body that was
                            // read.
                            listener.onDownloadSuccess(file.getAbsolutePath());
                            Logger.log(TAG, "onDownloadSuccess:" + file.getAbsolutePath());
                            fileOutputStream.close();
                            inputStream.close();
                            bufferedReader.close();
                            } finally {
                                bufferedReader.close();
                            }
                        } else {
                            fileOutputStream.close();
                            file.delete();
                            Logger.log(TAG, "onDownloadFailed: responseCode " + responseCode);
                            listener.onDownloadFailed();
                        }
                        } finally {
                            fileOutputStream.close();
                            httpURLConnection.disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log(TAG, "onDownloadFailed: catch" + (!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : ""));
                        listener.onDownloadFailed();
                    }
                }
            }.start();
        }else{
            Logger.log(TAG, "onDownloadFailed: no permission");
            listener.onDownloadFailed();
        }

    }

    /**
     * Computes both paths from the preferred cache root and creates them. An IOException is only
     * printed, so init still completes, and each download tries to create its folder again.
     */
    public void init(Context context) {
        this.context = context;
        videoCacheDir = StorageUtils.getCacheDir(context).getAbsolutePath() + "/videoCache";
        autoPlayDir = StorageUtils.getCacheDir(context).getAbsolutePath() + "/auto_play_videos";
        try {
            StorageUtils.ensureDirectoryPath(videoCacheDir);
            StorageUtils.ensureDirectoryPath(autoPlayDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress values run from 0 to 100 and are sent only when the server reports a content
     * length.
     */
    public interface DownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String absolutePath);

        /**
         * @param progress 下载进度
         */
        void onDownloadProgress(int progress);

        /**
         * 下载异常
         */
        void onDownloadFailed();
    }

}
