/*
 * Stores ResourceEncoder entries in registration order and looks one up by class, returning the
 * first whose type is the requested class or one of its supertypes.
 */
package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

public class EncoderRegistry {
  public final List<EncoderEntry<?>> encoders = new ArrayList<>();


  public synchronized <Z> void add(@NonNull Class<Z> dataClass, @NonNull ResourceEncoder<Z> encoder) {
    encoders.add(new EncoderEntry<>(dataClass, encoder));
  }


  @SuppressWarnings("unchecked")
  @Nullable
  public synchronized <Z> ResourceEncoder<Z> get(@NonNull Class<Z> dataClass) {

    final int size = encoders.size();
    // A linear scan in list order, so entries put in with addFirst are checked before earlier
    // ones.
    for (int i = 0; i < size; i++) {
      EncoderEntry<?> entry = encoders.get(i);
      if (entry.handles(dataClass)) {
        return (ResourceEncoder<Z>) entry.encoder;
      }
    }

    // Null tells the caller that no encoder accepts this class.
    return null;
  }

  public synchronized <Z> void addFirst(@NonNull Class<Z> dataClass, @NonNull ResourceEncoder<Z> encoder) {
    encoders.add(0, new EncoderEntry<>(dataClass, encoder));
  }

  public static final class EncoderEntry<T> {
    public final Class<T> type;

    public final ResourceEncoder<T> encoder;

    public EncoderEntry(@NonNull Class<T> type, @NonNull ResourceEncoder<T> encoder) {
      this.type = type;
      this.encoder = encoder;
    }

    public boolean handles(@NonNull Class<?> dataClass) {

      // Matches subclasses too: an entry for CharSequence.class handles String.class, but not the
      // reverse.
      return type.isAssignableFrom(dataClass);
    }
  }
}
