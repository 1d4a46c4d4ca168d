package q4;

import androidx.core.util.Pools;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.List;

/**
 * Stand-in for Glide's engine.DecodePath under the obfuscated name i_2.
 */
public class i_2<DataType, ResourceType, Transcode> extends DecodePath<DataType, ResourceType, Transcode> {

    public i_2(Class<DataType> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
               List<? extends ResourceDecoder<DataType, ResourceType>> decoders,
               ResourceTranscoder<ResourceType, Transcode> transcoder, Pools.Pool<List<Throwable>> listPool) {
        super(dataClass, resourceClass, transcodeClass, decoders, transcoder, listPool);
    }
}
