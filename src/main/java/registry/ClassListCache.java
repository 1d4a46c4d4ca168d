package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import l5.k_2;

import androidx.collection.ArrayMap;

public class ClassListCache {
  public final AtomicReference<k_2> cachedKey = new AtomicReference<>();
  public final ArrayMap<k_2, List<Class<?>>> cache = new ArrayMap<>();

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
    k_2 key = cachedKey.getAndSet(null);
    // A concurrent caller may hold the shared key, so this one allocates a new key.
    if (key == null) {
      key = new k_2(resourceClass, dataClass, transcodeClass);
    } else {
      key.b(resourceClass, dataClass, transcodeClass);
    }
    synchronized (cache) {
      result = cache.get(key);
    }
    // The key is returned only after the read, so it is never mutated while in use.
    cachedKey.set(key);
    // Null means the combination has not been cached. Note the key order: resource, data,
    // transcode.
    return result;
  }


  public void put(@NonNull Class<?> resourceClass, @NonNull Class<?> dataClass,
                  @NonNull Class<?> transcodeClass, @NonNull List<Class<?>> classes) {
    synchronized (cache) {
      // A new key is stored because the shared one is overwritten on later lookups.
      cache.put(new k_2(resourceClass, dataClass, transcodeClass), classes);
    }
  }
}
