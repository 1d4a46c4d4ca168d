package o4;

import com.bumptech.glide.load.Encoder;

/**
 * Stand-in for Glide's load.Encoder under the obfuscated name d_2.
 */
public interface d_2<T> extends Encoder<T> {
}
