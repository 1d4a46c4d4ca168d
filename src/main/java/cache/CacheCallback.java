package cache;

/**
 * Progress of a voice message being played: the position, and the end.
 */
public interface CacheCallback {

    void onComplete(long size);

    void onProgress(long done, long count);
}
