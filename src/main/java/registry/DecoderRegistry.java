/*
 * Keeps an ordered list of Encoder entries keyed by class, and returns the first one whose class
 * is the requested class or a supertype of it. addFirst gives an entry priority over everything
 * added before it.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class DecoderRegistry {
  public final List<DecoderEntry<?>> decoders = new ArrayList<>();

  @SuppressWarnings("unchecked")
  public synchronized <T> void add(@NonNull Class<T> dataClass, @NonNull com.bumptech.glide.load.Encoder<T> decoder) {
    decoders.add(new DecoderEntry<>(dataClass, decoder));
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public synchronized <T> com.bumptech.glide.load.Encoder<T> find(@NonNull Class<T> dataClass) {

    for (DecoderEntry<?> entry : decoders) {
      if (entry.handles(dataClass)) {
        // The first match wins: for example, an entry for Object.class answers a String request if
        // it comes before a String.class entry.
        return (com.bumptech.glide.load.Encoder<T>) entry.decoder;
      }
    }

    // No entry covers the class.
    return null;
  }

  public synchronized <T> void addFirst(@NonNull Class<T> dataClass, @NonNull com.bumptech.glide.load.Encoder<T> decoder) {
    decoders.add(0, new DecoderEntry<>(dataClass, decoder));
  }

  public static final class DecoderEntry<T> {
    public final Class<T> type;
    public final com.bumptech.glide.load.Encoder<T> decoder;

    public DecoderEntry(@NonNull Class<T> type, @NonNull com.bumptech.glide.load.Encoder<T> decoder) {
      this.type = type;
      this.decoder = decoder;
    }

    public boolean handles(@NonNull Class<?> other) {
      return type.isAssignableFrom(other);
    }
  }
}
