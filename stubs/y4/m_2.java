package y4;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Stand-in for Glide's CenterCrop under the obfuscated name m_2.
 */
public class m_2 extends CenterCrop {
}
