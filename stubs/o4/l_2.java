package o4;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * Stand-in for Glide's load.ResourceEncoder under the obfuscated name l_2.
 */
public interface l_2<T> extends ResourceEncoder<T> {
}
