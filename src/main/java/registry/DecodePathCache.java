/*
 * Caches a LoadPath for each triple of data, resource and transcode class, with the map guarded by
 * locking on it. A null path is stored as the EMPTY_PATH sentinel, so a null from getDecodePath
 * means the triple was never cached. isEmptyPath then tells whether a known absence was recorded.
 * Lookups recycle one key object, which obtainKey takes and getDecodePath gives back.
 */
package registry;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import androidx.collection.ArrayMap;

public class DecodePathCache {

    // Stored for class combinations known to have no decode path.
    public static final LoadPath<?, ?, ?> EMPTY_PATH =
            new LoadPath<>(Object.class, Object.class, Object.class,
                    Collections.singletonList(
                            new DecodePath<>(Object.class, Object.class, Object.class, Collections.emptyList(),
                                    new UnitTranscoder<>(), null)),
                    null);
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    /**
     * Holds at most one spare key, and is empty while a lookup is using it.
     */
    public final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();


    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getDecodePath(Class<Data> dataClass,
                                                                                      Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        LoadPath<?, ?, ?> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // Hands the key back for the next lookup; if another thread returned one meanwhile, that
        // one is overwritten and dropped.
        cachedKey.set(key);
        // The cast is unchecked because putDecodePath accepts any LoadPath, so the type holds only
        // if callers stored the path under the matching classes; EMPTY_PATH passes through this
        // cast too.
        @SuppressWarnings("unchecked")
        LoadPath<Data, TResource, Transcode> path = (LoadPath<Data, TResource, Transcode>) result;
        return path;
    }

    // Reuses the last released key instead of allocating a new one for each lookup.
    public final MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> path) {
        return EMPTY_PATH.equals(path);
    }

    public void putDecodePath(Class<?> dataClass, Class<?> resourceClass,
                              Class<?> transcodeClass, @Nullable LoadPath<?, ?, ?> path) {
        synchronized (cache) {
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    path == null ? EMPTY_PATH : path);
        }
    }
}
