package app.im;

/**
 * Download callback
 */
public interface DownloadCallback {
    /**
     * Success
     * @param localPath local storage path
     */
    void onDownloadSuccess(String localPath);

    /**
     * fail
     */
    void onDownloadFailed();

    /**
     * ongoing progress
     * @param progress progress
     */
    void onDownloadProgress(int progress);
}
