package d5;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/**
 * Stand-in for Glide's resource.transcode.UnitTranscoder under the obfuscated name g_2.
 */
public class g_2<Z> extends UnitTranscoder<Z> {
}
