package pool;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Stand-in for Glide's bitmap_recycle.ArrayPool under the invented name BufferPool; its members
 * are Glide's own.
 */
public interface BufferPool extends ArrayPool {
}
