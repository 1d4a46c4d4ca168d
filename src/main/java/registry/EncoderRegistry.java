package registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import o4.l_2;

public class EncoderRegistry {
  public final List<EncoderEntry<?>> encoders = new ArrayList<>();


  public synchronized <Z> void add(@NonNull Class<Z> dataClass, @NonNull l_2<Z> encoder) {
    encoders.add(new EncoderEntry<>(dataClass, encoder));
  }


  @SuppressWarnings("unchecked")
  @Nullable
  public synchronized <Z> l_2<Z> get(@NonNull Class<Z> dataClass) {

    final int size = encoders.size();
    // The first assignable entry wins, so entries added with addFirst take precedence.
    for (int i = 0; i < size; i++) {
      EncoderEntry<?> entry = encoders.get(i);
      if (entry.handles(dataClass)) {
        return (l_2<Z>) entry.encoder;
      }
    }

    // Null when no registered type is assignable from dataClass.
    return null;
  }

  public synchronized <Z> void addFirst(@NonNull Class<Z> dataClass, @NonNull l_2<Z> encoder) {
    // Index 0 makes this encoder win over every overlapping earlier entry.
    encoders.add(0, new EncoderEntry<>(dataClass, encoder));
  }

  public static final class EncoderEntry<T> {
    public final Class<T> type;

    public final l_2<T> encoder;

    public EncoderEntry(@NonNull Class<T> type, @NonNull l_2<T> encoder) {
      this.type = type;
      this.encoder = encoder;
    }

    public boolean handles(@NonNull Class<?> dataClass) {

      return type.isAssignableFrom(dataClass);
    }
  }
}
