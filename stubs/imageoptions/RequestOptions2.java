package imageoptions;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Stand-in for Glide's RequestOptions under the invented name imageoptions.RequestOptions2: the
 * members are Glide's own BaseRequestOptions ones, typed to this class; build() is lock().
 */
public class RequestOptions2 extends BaseRequestOptions<RequestOptions2> {

    @NonNull
    public RequestOptions2 build() {
        return lock();
    }
}
