package o4;

import com.bumptech.glide.load.ResourceDecoder;

/**
 * Stand-in for Glide's load.ResourceDecoder under the obfuscated name k_2.
 */
public interface k_2<T, Z> extends ResourceDecoder<T, Z> {
}
