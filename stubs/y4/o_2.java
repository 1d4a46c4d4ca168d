package y4;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Stand-in for Glide's CircleCrop under the obfuscated name o_2.
 */
public class o_2 extends CircleCrop {
}
