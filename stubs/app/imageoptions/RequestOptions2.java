package app.imageoptions;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Stand-in for Glide's RequestOptions under the invented name app.imageoptions.RequestOptions2:
 * all members are Glide's own BaseRequestOptions ones (placeholder, error, ...), typed to this
 * class so that chains keep it.
 */
public class RequestOptions2 extends BaseRequestOptions<RequestOptions2> {
}
