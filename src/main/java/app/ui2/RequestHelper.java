/*
 * Returns the Glide options with a RoundedCornersTransform of the given radius applied.
 */
package app.ui2;

import com.bumptech.glide.request.RequestOptions;

import mg.RoundedCornersTransform;

public final class RequestHelper {

    public static RequestOptions sendRequest(int radius, RequestOptions request) {
        return request.transform(new RoundedCornersTransform(radius));
    }
}
