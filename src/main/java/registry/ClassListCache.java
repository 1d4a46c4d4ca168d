/*
 * Caches lists of classes for each triple of resource, data and transcode class. The map is
 * guarded by locking on it, and one lookup key is recycled between calls.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import androidx.collection.ArrayMap;

public class ClassListCache {
  public final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();
  public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

  public void clear() {
    synchronized (cache) {
      cache.clear();
    }
  }


  @Nullable
  public List<Class<?>> get(@NonNull Class<?> resourceClass, @NonNull Class<?> dataClass,
                            @NonNull Class<?> transcodeClass) {
    List<Class<?>> result;
    // The lookup key is reused between calls to avoid allocations.
    MultiClassKey key = cachedKey.getAndSet(null);
    // getAndSet(null) hands the key to one thread at a time; a concurrent caller finds null and
    // allocates its own.
    if (key == null) {
      key = new MultiClassKey(resourceClass, dataClass, transcodeClass);
    } else {
      key.set(resourceClass, dataClass, transcodeClass);
    }
    synchronized (cache) {
      result = cache.get(key);
    }
    // The key is handed back only after the lookup, so it is never mutated while the map is
    // reading it.
    cachedKey.set(key);
    return result;
  }


  public void put(@NonNull Class<?> resourceClass, @NonNull Class<?> dataClass,
                  @NonNull Class<?> transcodeClass, @NonNull List<Class<?>> classes) {
    synchronized (cache) {
      // A fresh key is stored because the recycled one is changed by later get calls.
      cache.put(new MultiClassKey(resourceClass, dataClass, transcodeClass), classes);
    }
  }
}
