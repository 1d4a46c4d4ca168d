/*
 * Groups ResourceDecoder entries into named buckets and answers which decoders, or which resource
 * classes, fit a pair of data and resource classes. Lookups walk the buckets in the order of
 * names, then each bucket's entries in list order. Both a bucket's rank and an entry's position
 * inside it decide priority, and reorderNames changes the bucket rank. All methods lock on the
 * registry itself.
 */
package registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

public class ModelLoaderRegistry {
  /**
   * Sets the bucket order for lookups, while entries keeps their contents; a name may be listed
   * before it has any entry list.
   */
  public final List<String> names = new ArrayList<>();
  public final Map<String, List<LoaderEntry<?, ?>>> entries = new HashMap<>();

  @SuppressWarnings("unchecked")
  public synchronized <T, R> void append(@NonNull String bucketKey, @NonNull ResourceDecoder<T, R> loader, @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    final List<LoaderEntry<?, ?>> bucketEntries = getOrCreateEntries(bucketKey);
    bucketEntries.add(new LoaderEntry<>(dataClass, resourceClass, loader));
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <T, R> List<ResourceDecoder<T, R>> get(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    List<ResourceDecoder<T, R>> result = new ArrayList<>();
    for (String bucket : names) {
      final List<LoaderEntry<?, ?>> bucketEntries = entries.get(bucket);
      // Happens for a name added by reorderNames that never received an entry.
      if (bucketEntries == null) {
        continue;
      }
      for (LoaderEntry<?, ?> entry : bucketEntries) {
        if (entry.handles(dataClass, resourceClass)) {
          result.add((ResourceDecoder<T, R>) entry.loader);
        }
      }
    }

    // The result is never null; with no match it is an empty list.
    return result;
  }

  @NonNull
  public final synchronized List<LoaderEntry<?, ?>> getOrCreateEntries(@NonNull String bucketKey) {
    // This linear check keeps each name listed once when it is first appended.
    if (!names.contains(bucketKey)) {
      names.add(bucketKey);
    }
    List<LoaderEntry<?, ?>> bucketEntries = entries.get(bucketKey);
    if (bucketEntries == null) {
      bucketEntries = new ArrayList<>();
      entries.put(bucketKey, bucketEntries);
    }
    return bucketEntries;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public synchronized <T, R> List<Class<R>> getRegisteredResourceClasses(@NonNull Class<T> dataClass,
                                                                         @NonNull Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    for (String bucket : names) {
      final List<LoaderEntry<?, ?>> bucketEntries = entries.get(bucket);
      if (bucketEntries == null) {
        continue;
      }
      for (LoaderEntry<?, ?> entry : bucketEntries) {
        // Keeps each resource class once, even if several loaders produce it.
        if (entry.handles(dataClass, resourceClass) && !result.contains((Class<R>) entry.resourceClass)) {
          result.add((Class<R>) entry.resourceClass);
        }
      }
    }

    return result;
  }


  @SuppressWarnings("unchecked")
  public synchronized <T, R> void addFirst(@NonNull String bucketKey, @NonNull ResourceDecoder<T, R> loader, @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
    final List<LoaderEntry<?, ?>> bucketEntries = getOrCreateEntries(bucketKey);
    bucketEntries.add(0, new LoaderEntry<>(dataClass, resourceClass, loader));
  }

  public synchronized void reorderNames(@NonNull List<String> newNames) {
    // Copied before clearing, since the second loop needs the old order.
    List<String> oldNames = new ArrayList<>(names);
    names.clear();

    // A name repeated in newNames is listed twice, so lookups would visit that bucket twice.
    for (String newName : newNames) {
      names.add(newName);
    }

    // Names missing from the new order are appended in their previous order.
    for (String oldName : oldNames) {
      // Example: names [a, b, c] with newNames [c] gives [c, a, b].
      if (!newNames.contains(oldName)) {
        names.add(oldName);
      }
    }
  }

  public static class LoaderEntry<T, R> {
    public final Class<T> dataClass;

    public final Class<R> resourceClass;
    public final ResourceDecoder<T, R> loader;

    public LoaderEntry(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass, ResourceDecoder<T, R> loader) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.loader = loader;
    }

    public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
      // Data matches upward and resource matches downward: an entry for (Object, String) handles a
      // request for (Integer, CharSequence), but not one for (Integer, Integer).
      return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
