package h5;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for Glide's BaseRequestOptions under the obfuscated name a_2: callers only hold the
 * options j_2 builds in a variable of this type and hand them to a request. It is a real
 * RequestOptions, so Glide applies it as it is.
 */
public abstract class a_2 extends RequestOptions {
}
