/*
 * Wraps one non-null object as a Glide Resource, with a fixed size of 1 and nothing to release on
 * recycle.
 */
package app.transform;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;
import androidx.annotation.NonNull;

public class SimpleResource<T> implements Resource<T> {
    public final T data;
    public SimpleResource(@NonNull T data) {
        this.data = Preconditions.checkNotNull(data);
    }
    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Class<T> getResourceClass() {
        // Reports the runtime class of data, which may be a subclass of T.
        return (Class<T>) data.getClass();
    }

    @NonNull
    @Override
    public final T get() {
        return data;
    }

}
