/*
 * Sends every load through into(), which adds an optional placeholder, an optional error image and
 * an optional rounded-corner crop to a Glide request and then starts it into the view. Several
 * entry points only forward to loadImage with radius 0, so they never round corners.
 * loadRoundImage, loadFragmentActivityImageWithTransform and loadFragmentImage pass a radius
 * through. loadFragmentImage ties the request to a Fragment rather than a Context.
 */
package app.common2;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads a picture by URL or path into an ImageView with Glide. A placeholder or error resource of
 * -1 means none; a radius above 0 rounds the corners.
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView view, String url, int placeholder, int error) {
        into(Glide.with(context).load(url), view, 0, placeholder, error);
    }

    public static void loadActivityImage(Context context, ImageView view, String url, int placeholder, int error) {
        loadImage(context, view, url, placeholder, error);
    }

    public static void loadContextImage(Context context, ImageView view, String url, int placeholder, int error) {
        loadImage(context, view, url, placeholder, error);
    }

    public static void loadFragmentActivityImage(Context context, ImageView view, String url, int placeholder, int error) {
        loadImage(context, view, url, placeholder, error);
    }

    public static void loadAvatar(Context context, ImageView view, String url, int placeholder, int error) {
        loadImage(context, view, url, placeholder, error);
    }

    public static void loadBackground(Context context, ImageView view, String url, int placeholder, int error) {
        loadImage(context, view, url, placeholder, error);
    }

    public static void loadRoundImage(Context context, ImageView view, String url, int radius, int placeholder, int error) {
        into(Glide.with(context).load(url), view, radius, placeholder, error);
    }

    public static void loadFragmentActivityImageWithTransform(Context context, ImageView view, String url, int radius, int placeholder, int error) {
        loadRoundImage(context, view, url, radius, placeholder, error);
    }

    public static void loadFragmentImage(Fragment fragment, ImageView view, String url, int radius, int placeholder, int error) {
        // Glide.with(fragment) ties the load to the fragment's lifecycle, so the load is paused
        // and cleared along with that fragment.
        into(Glide.with(fragment).load(url), view, radius, placeholder, error);
    }

    /**
     * request is reassigned at each step because each Glide builder method returns the request to
     * use from then on.
     */
    public static void into(RequestBuilder<?> request, ImageView view, int radius, int placeholder, int error) {
        // Only -1 skips the placeholder; any other value, 0 included, is passed on to Glide.
        if (placeholder != -1) {
            request = request.placeholder(placeholder);
        }
        if (error != -1) {
            request = request.error(error);
        }
        if (radius > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the image after it
            // has been cropped to fill the view; the radius is in pixels, so 8 gives 8px corners.
            request = request.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        request.into(view);
    }
}
