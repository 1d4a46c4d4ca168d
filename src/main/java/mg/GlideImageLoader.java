package mg;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import androidx.annotation.DrawableRes;

import h5.i_2;
import h5.j_2;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.core.DensityUtil;

import app.ui2.RequestHelper;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Static helpers that start Glide loads with various option sets. Methods taking an Activity or
 * Fragment return early when the host is finishing, destroyed, or detached. The Context variants
 * make no such check.
 */
public class GlideImageLoader {

    /**
     * Keyed by a string built in errorLoadingOptions. Entries are never removed, and the map is
     * not synchronized.
     */
    public static final Map<String, j_2> optionsCache = new HashMap<>();

    public static boolean isLoadDisabled() {
        return false;
    }

    public static void preloadImage(final FragmentActivity activity, final String url) {
        if (isActivityInvalid(activity)) {
            return;
        }
        // The options built here are never applied to the request below.
        j_2 options = new j_2().s(DiskCacheStrategy.DATA);
        Glide.with(activity).downloadOnly().load(url).preload();
    }

    public static void loadBlurActivity(Activity activity, String url, ImageView imageView,
                                        int radius, int loadingImg, int errorImg) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .apply(blurCropOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    @Deprecated
    public static void loadBlurContext(Context context, String url, ImageView imageView, int radius, int loadingImg, int errorImg) {
        Glide.with(context)
                .load(url)
                .apply(blurRequestOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    public static void loadBlurFragment(Fragment fragment, String url, ImageView imageView, int radius, int loadingImg, int errorImg) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
        Glide.with(fragment)
                .load(url)
                .apply(blurRequestOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    public static void loadCircleActivity(Activity activity, String url, ImageView imageView, int loadingImg, int errorImg) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .apply(circleCropOptions(errorImg, loadingImg))
                .into(imageView);
    }

    @Deprecated
    public static void loadCircleContext(Context context, String url, ImageView imageView, int loadingImg, int errorImg) {
        Glide.with(context)
                .load(url)
                .apply(circleCropOptions(errorImg, loadingImg))
                .into(imageView);
    }

    public static void loadPlainActivity(Activity activity, String url, ImageView imageView) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity).load(url).into(imageView);
    }

    public static void loadCrossFadeActivityCached(Activity activity, String url, ImageView imageView, int loadingImg, int errorImg) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .apply(crossFadeCachedOptions(errorImg, loadingImg))
                .into(imageView);
    }

    @Deprecated
    public static void loadCrossFadeContextCached(Context context, String url, ImageView imageView, int loadingImg, int errorImg) {
        Glide.with(context)
                .load(url)
                .apply(crossFadeCachedOptions(errorImg, loadingImg))
                .into(imageView);
    }

    public static void loadCrossFadeFragmentCached(Fragment fragment, String url, ImageView imageView, int loadingImg, int errorImg) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
        Glide.with(fragment)
                .load(url)
                .apply(crossFadeCachedOptions(errorImg, loadingImg))
                .into(imageView);
    }

    /**
     * The parameter order here is errorImg then loadingImg, which is the reverse of most other
     * loaders in this class.
     */
    public static void loadCrossFadeActivity(Activity activity, String url, ImageView imageView, int errorImg, int loadingImg) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .apply(crossFadeRequestOptions(errorImg, loadingImg))
                .into(imageView);
    }

    @Deprecated
    public static void loadCrossFadeContext(Context context, String url, ImageView imageView, int errorImg, int loadingImg) {
        Glide.with(context)
                .load(url)
                .apply(crossFadeRequestOptions(errorImg, loadingImg))
                .into(imageView);
    }

    public static void loadCrossFadeFragment(Fragment fragment, String url, ImageView imageView, int errorImg, int loadingImg) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
        Glide.with(fragment)
                .load(url)
                .apply(crossFadeRequestOptions(errorImg, loadingImg))
                .into(imageView);
    }

    /**
     * Uses the same options as loadCrossFadeActivity, but with loadingImg before errorImg in the
     * signature.
     */
    public static void loadCrossFadeSwapActivity(Activity activity, String url, ImageView imageView, int loadingImg, int errorImg) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .apply(crossFadeRequestOptions(errorImg, loadingImg))
                .into(imageView);
    }

    @Deprecated
    public static void loadCrossFadeSwapContext(Context context, String url, ImageView imageView, int loadingImg, int errorImg) {
        Glide.with(context)
                .load(url)
                .apply(crossFadeRequestOptions(errorImg, loadingImg))
                .into(imageView);
    }

    public static void loadResourceDefaultFragment(Fragment fragment, int resId, ImageView imageView) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
        Glide.with(fragment)
                .load(resId)
                .apply(defaultRequestOptions())
                .into(imageView);
    }

    @Deprecated
    public static void loadResourceDiskRoundedContext(Context context, int resId, ImageView imageView, int loadingImg, int errorImg, int radius) {
        Glide.with(context)
                .load(resId)
                .apply(roundedDiskRequestOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    public static void loadResourceRoundedActivity(Activity activity, int resId, ImageView imageView, int loadingImg, int errorImg, int radius) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity)
                .load(resId)
                .apply(errorLoadingOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    public static void loadResourceRoundedFragment(Fragment fragment, int resId, ImageView imageView, int loadingImg, int errorImg, int radius) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
        Glide.with(fragment)
                .load(resId)
                .apply(errorLoadingOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    @Deprecated
    public static void loadGpuTransformContext(Context context, String url, ImageView imageView, int loadingImg, int errorImg, int radius) {
        Glide.with(context)
                .load(url)
                .apply(roundedRequestOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    @Deprecated
    public static void loadDiskRoundedContext(Context context, String url, ImageView imageView, int loadingImg, int errorImg, int radius) {
        Glide.with(context)
                .load(url)
                .apply(roundedDiskRequestOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    @Deprecated
    public static void loadRoundedBitmapContext(Context context, String url, ImageView imageView, int radius, int errorImg) {
        Glide.with(context)
                .load(url)
                .apply(roundedBitmapOptions(errorImg, radius))
                .into(imageView);
    }

    public static void loadRoundedActivity(Activity activity, String url, ImageView imageView, int loadingImg, int errorImg, int radius) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .apply(errorLoadingOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    @Deprecated
    public static void loadRoundedContext(Context context, String url, ImageView imageView, int loadingImg, int errorImg, int radius) {
        Glide.with(context)
                .load(url)
                .apply(errorLoadingOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    public static void loadRoundedImageActivity(Activity activity, String url, ImageView imageView, int loadingImg, int errorImg, int radius) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .apply(errorLoadingOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    @Deprecated
    public static void loadRoundedImageContext(Context context, String url, ImageView imageView, int loadingImg, int errorImg, int radius) {
        Glide.with(context)
                .load(url)
                .apply(errorLoadingOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    public static void loadRoundedFragment(Fragment fragment, String url, ImageView imageView, int loadingImg, int errorImg, int radius) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
        Glide.with(fragment)
                .load(url)
                .apply(errorLoadingOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    @Deprecated
    public static void loadTransformContext(Context context, String url, ImageView imageView, int loadingImg, int errorImg, int radius) {
        Glide.with(context)
                .load(url)
                .apply(roundedCacheOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    @Deprecated
    public static void loadTransformedContext(Context context, String url, int width, int height, ImageView imageView, int loadingImg, int errorImg) {
        Glide.with(context)
                .load(url)
                .apply(sizedOptions(errorImg, loadingImg, width, height))
                .into(imageView);
    }

    @Deprecated
    public static void loadDefaultContext(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(defaultRequestOptions())
                .into(imageView);
    }

    public static void loadDefaultFragmentPlaceholder(Fragment fragment, String url, ImageView imageView, int loadingImg) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
        // The same resource is used as both the placeholder and the error image.
        Glide.with(fragment).load(url).apply(defaultRequestOptions()).placeholder(loadingImg).error(loadingImg).into(imageView);
    }

    public static void loadDefaultFragment(Fragment fragment, String url, ImageView imageView) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
        Glide.with(fragment).load(url)
                .apply(defaultRequestOptions())
                .into(imageView);
    }

    @Deprecated
    public static void loadCenterCropContext(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(centerCropRequestOptions())
                .into(imageView);
    }

    public static void loadRoundedCornersActivity(Activity activity, String url, ImageView imageView, int loadingImg, int errorImg, int radius) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .apply(transformRequestOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    @Deprecated
    public static void loadRoundedCornersContext(Context context, String url, ImageView imageView, int loadingImg, int errorImg, int radius) {
        Glide.with(context)
                .load(url)
                .apply(transformRequestOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    @Deprecated
    public static void loadSizedContext(Context context, String url, int width, int height, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(sizedRequestOptions(width, height))
                .into(imageView);
    }

    // A value of -1 leaves the placeholder or error image unset.
    public static void loadRoundedCornersView(ImageView imageView, String url, float radiusDp, RoundedCornersTransformation.CornerType type, @DrawableRes int placeholderRes, @DrawableRes int errorRes) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView).load(url);
        // CenterCrop runs before the corner rounding. The radius is converted from dp to px using the
        // view's context, and no margin is applied.
        requestBuilder.apply(new j_2().P0(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(imageView.getContext(), radiusDp), 0, type)));
        if (placeholderRes != -1) {
            requestBuilder.placeholder(placeholderRes);
        }
        if (errorRes != -1) {
            requestBuilder.error(errorRes);
        }
        requestBuilder.into(imageView);
    }

    public static j_2 defaultRequestOptions() {
        return new j_2().s(DiskCacheStrategy.DATA);
    }

    public static j_2 crossFadeRequestOptions(int errorImg, int loadingImg) {
        // i_2.a(errorImg) supplies the base options, which are cast to j_2. The result is built
        // fresh on every call.
        return ((j_2) i_2.a(errorImg))
                .x0(loadingImg)
                .c(j_2.W0())
                .s(DiskCacheStrategy.DATA);
    }

    public static j_2 plainOptions(int errorImg, int loadingImg) {
        return new j_2()
                .x0(loadingImg)
                .y(errorImg)
                .s(DiskCacheStrategy.DATA);
    }

    public static j_2 circleCropOptions(int errorImg, int loadingImg) {
        j_2 options = new j_2()
                .x0(loadingImg)
                .y(errorImg)
                .P0(new BlurTransformation(10, 4), new CircleCrop())
                .s(DiskCacheStrategy.DATA);
        return options;
    }

    public static j_2 blurCropOptions(int errorImg, int loadingImg, int radius) {
        j_2 options = new j_2()
                .x0(loadingImg)
                .y(errorImg)
                .P0(new BlurTransformation(radius, 4), new RoundedCornersTransform(radius))
                .s(DiskCacheStrategy.DATA);
        return options;
    }

    public static j_2 blurRequestOptions(int errorImg, int loadingImg, int radius) {
        // Built on every call from the errorImg, loadingImg and radius passed.
        return new j_2()
                .x0(loadingImg)
                .y(errorImg)
                .M0(new BlurTransformation(radius, 20))
                .s(DiskCacheStrategy.DATA);
    }

    public static j_2 sizedOptions(int errorImg, int loadingImg, int width, int height) {
        return new j_2()
                .x0(loadingImg)
                .y(errorImg)
                .w0(width, height)
                .s(DiskCacheStrategy.DATA);
    }

    public static j_2 crossFadeCachedOptions(int errorImg, int loadingImg) {
        // Built on every call from the error and loading images passed.
        return ((j_2) i_2.a(errorImg))
                .x0(loadingImg)
                .c(j_2.W0())
                .s(DiskCacheStrategy.DATA);
    }

    public static j_2 roundedBitmapOptions(int errorImg, int radius) {
        return new j_2()
                .N0(new RoundedCornersTransform(radius), true)
                .y(errorImg)
                .s(DiskCacheStrategy.DATA);
    }

    public static j_2 sizedRequestOptions(int width, int height) {
        return new j_2()
                .w0(width, height)
                .s(DiskCacheStrategy.DATA);
    }

    public static j_2 centerCropRequestOptions()
    {
        return new j_2()
                .h()
                .s(DiskCacheStrategy.DATA);
    }

    public static j_2 roundedDiskRequestOptions(int errorImg, int loadingImg, int radius) {
        // The s(b) set inside the chain is followed by s(c) on the result, and that last call
        // determines the setting.
        return ((j_2) RequestHelper.sendRequest(radius, new j_2()
                .s(DiskCacheStrategy.NONE)
                .y(errorImg)
                .x0(loadingImg)))
                .s(DiskCacheStrategy.DATA);
    }

    // Cached per combination of error image, loading image and radius.
    public static j_2 errorLoadingOptions(int errorImg, int loadingImg, int radius) {
        // Produces a key such as "errorImgId=1,loadingImgId=2,radios=8". Equal triples therefore
        // map to the same cached options.
        String str = new StringBuffer()
                .append("errorImgId=")
                .append(errorImg)
                .append(",loadingImgId=")
                .append(loadingImg)
                .append(",radios=")
                .append(radius)
                .toString();
        j_2 options;
        // A missing key or a null value both lead to a rebuild that replaces the entry.
        if (!optionsCache.containsKey(str) || optionsCache.get(str) == null) {
            options = new j_2()
                    .P0(new CenterCrop(), new RoundedCorners(radius))
                    .y(errorImg)
                    .x0(loadingImg)
                    .s(DiskCacheStrategy.DATA);
            optionsCache.put(str, options);
        } else {
            options = optionsCache.get(str);
        }
        return options;
    }

    public static j_2 roundedRequestOptions(int errorImg, int loadingImg, int radius) {
        // Built on every call from the radius and images passed.
        return ((j_2) RequestHelper.sendRequest(radius, ((j_2) i_2
                .a(errorImg))
                .x0(loadingImg)))
                .s(DiskCacheStrategy.DATA);
    }

    public static j_2 roundedCacheOptions(int errorImg, int loadingImg, int radius) {
        return roundedRequestOptions(errorImg, loadingImg, radius);
    }

    public static j_2 transformRequestOptions(int errorImg, int loadingImg, int radius) {
        return roundedRequestOptions(errorImg, loadingImg, radius);
    }

    public static j_2 noTransformOptions() {
        // These no-cache variants differ only in the value passed to s: a, b or d here, where the
        // load helpers use c.
        return new j_2()
                .H0(false)
                .m0(true)
                .s(DiskCacheStrategy.ALL);
    }

    public static j_2 noCacheOptions() {
        return new j_2()
                .H0(false)
                .m0(true)
                .s(DiskCacheStrategy.NONE);
    }

    public static j_2 noCacheDataOptions() {
        return new j_2()
                .H0(false)
                .m0(true)
                .s(DiskCacheStrategy.RESOURCE);
    }

    public static j_2 optionsWithTransform(BitmapTransformation transform) {
        return new j_2()
                .N0(transform, true)
                .H0(false)
                .m0(true)
                .s(DiskCacheStrategy.NONE);
    }

    public static boolean isActivityInvalid(Activity activity) {
        // A null, finishing or destroyed activity is rejected, and in that case no Glide request
        // is started.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isFragmentInvalid(Fragment fragment) {
        // A fragment with no context is treated as not attached, and the load is skipped.
        return fragment == null || fragment.getContext() == null;
    }

    @Deprecated
    public static void loadPlainContext(Context context, String url, ImageView imageView, int loadingImg, int errorImg) {
        Glide.with(context)
                .load(url)
                .apply(plainOptions(errorImg, loadingImg))
                .into(imageView);
    }

    public static void loadPlainFragmentActivity(FragmentActivity fragmentActivity, String url, ImageView imageView, int loadingImg, int errorImg) {
        if (isActivityInvalid(fragmentActivity)) {
            return;
        }
        Glide.with(fragmentActivity)
                .load(url)
                .apply(plainOptions(errorImg, loadingImg))
                .into(imageView);
    }

    public static void loadPlainFragment(Fragment fragment, String url, ImageView imageView, int loadingImg, int errorImg) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
        Glide.with(fragment)
                .load(url)
                .apply(plainOptions(errorImg, loadingImg))
                .into(imageView);
    }

    /**
     * Despite the method name, the plain options apply no rounding.
     */
    public static void loadPlainRoundedActivity(Activity activity, String url, ImageView imageView, int loadingImg, int errorImg) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity)
                .load(url)
                .apply(plainOptions(errorImg, loadingImg))
                .into(imageView);
    }

    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    public static void trimMemoryCache(Context context) {
        Glide.get(context).onLowMemory();
    }
}
