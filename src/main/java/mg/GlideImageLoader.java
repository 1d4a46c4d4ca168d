/*
 * Static helpers that start Glide image loads into an ImageView and build the RequestOptions those
 * loads use. Each load method picks a request owner (an Activity, FragmentActivity, Fragment,
 * Context or the view itself), checks it with isActivityInvalid or isFragmentInvalid where a check
 * applies, and then chains load, apply and into. Every deprecated Context variant skips that
 * check. Most of the options builders set the disk cache strategy to DATA and add a placeholder,
 * an error drawable and transformations, while the no-cache builders also skip the memory cache.
 * Only errorLoadingOptions reuses instances, through the static optionsCache map.
 */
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

import com.bumptech.glide.request.RequestOptions;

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

public class GlideImageLoader {

    /**
     * Maps the string key built in errorLoadingOptions to the RequestOptions made for it. Every
     * caller shares this map, and nothing in this class removes entries, so it holds one entry for
     * each distinct combination of error image, loading image and radius seen so far.
     */
    public static final Map<String, RequestOptions> optionsCache = new HashMap<>();

    public static boolean isLoadDisabled() {
        return false;
    }

    /**
     * Downloads the url's source data into Glide's disk cache without decoding it or showing it
     * anywhere, so preload() needs no target view.
     */
    public static void preloadImage(final FragmentActivity activity, final String url) {
        // Glide.with rejects an activity that is already destroyed, so the load is dropped when
        // the activity is null, finishing or destroyed. The Activity helpers below use the same
        // guard.
        if (isActivityInvalid(activity)) {
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(activity).downloadOnly().load(url).preload();
    }

    /**
     * The same radius feeds both the blur and RoundedCornersTransform, which also scales it from
     * dp to px. For example, radius 10 on a density 3 screen gives 30 px corners.
     */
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

    /**
     * Unlike loadBlurActivity, this uses blurRequestOptions, which blurs without rounding the
     * corners, and it runs no check on the context.
     */
    @Deprecated
    public static void loadBlurContext(Context context, String url, ImageView imageView, int radius, int loadingImg, int errorImg) {
        Glide.with(context)
                .load(url)
                .apply(blurRequestOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    /**
     * A fragment with no context loads nothing. The options blur the image but do not round it,
     * the same as loadBlurContext.
     */
    public static void loadBlurFragment(Fragment fragment, String url, ImageView imageView, int radius, int loadingImg, int errorImg) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
        Glide.with(fragment)
                .load(url)
                .apply(blurRequestOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    /**
     * circleCropOptions blurs the image first and then crops the blurred bitmap to a circle.
     */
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

    /**
     * No options are applied, so Glide's defaults decide caching and scaling, and no placeholder
     * or error drawable is shown.
     */
    public static void loadPlainActivity(Activity activity, String url, ImageView imageView) {
        if (isActivityInvalid(activity)) {
            return;
        }
        Glide.with(activity).load(url).into(imageView);
    }

    /**
     * crossFadeCachedOptions only forwards to crossFadeRequestOptions, so this loads exactly like
     * loadCrossFadeSwapActivity.
     */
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
     * Takes errorImg before loadingImg, the reverse of loadCrossFadeSwapActivity, which builds the
     * same options. Swapping the arguments at a call site swaps the drawable shown while loading
     * with the one shown on failure.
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

    /**
     * Loads a drawable resource id rather than a url, with DATA disk caching and no placeholder or
     * error drawable.
     */
    public static void loadResourceDefaultFragment(Fragment fragment, int resId, ImageView imageView) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
        Glide.with(fragment)
                .load(resId)
                .apply(defaultRequestOptions())
                .into(imageView);
    }

    /**
     * Loads a resource id and passes the radius to RequestHelper.sendRequest, which adds to the
     * options built here.
     */
    @Deprecated
    public static void loadResourceDiskRoundedContext(Context context, int resId, ImageView imageView, int loadingImg, int errorImg, int radius) {
        Glide.with(context)
                .load(resId)
                .apply(roundedDiskRequestOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    /**
     * errorLoadingOptions returns one cached instance per error image, loading image and radius.
     * Glide's RoundedCorners reads the radius as pixels, while RoundedCornersTransform scales its
     * radius by the screen density.
     */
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

    /**
     * Same guard and same cached errorLoadingOptions as loadRoundedActivity, so the two produce
     * identical requests.
     */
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

    /**
     * roundedCacheOptions only forwards to roundedRequestOptions, so each call builds new options
     * and nothing is stored in optionsCache.
     */
    @Deprecated
    public static void loadTransformContext(Context context, String url, ImageView imageView, int loadingImg, int errorImg, int radius) {
        Glide.with(context)
                .load(url)
                .apply(roundedCacheOptions(errorImg, loadingImg, radius))
                .into(imageView);
    }

    /**
     * width and height go to override, which fixes the decoded size in pixels instead of letting
     * Glide measure the ImageView.
     */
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

    /**
     * loadingImg serves as both the placeholder and the error drawable. These calls come after
     * apply, so they add to the default options for this request only.
     */
    public static void loadDefaultFragmentPlaceholder(Fragment fragment, String url, ImageView imageView, int loadingImg) {
        if (isFragmentInvalid(fragment)) {
            return;
        }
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

    /**
     * transformRequestOptions forwards to roundedRequestOptions, so the rounding here comes from
     * RequestHelper.sendRequest rather than from errorLoadingOptions, and new options are built on
     * each call.
     */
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
        // No validity check runs here. Glide.with(imageView) finds the request owner from the view
        // itself.
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView).load(url);
        // CenterCrop runs before the corner rounding. The radius is converted from dp to px using the
        // view's context, and no margin is applied.
        requestBuilder.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(imageView.getContext(), radiusDp), 0, type)));
        if (placeholderRes != -1) {
            requestBuilder.placeholder(placeholderRes);
        }
        if (errorRes != -1) {
            requestBuilder.error(errorRes);
        }
        // Runs last, so the placeholder and error drawables set above belong to the request
        // started here.
        requestBuilder.into(imageView);
    }

    /**
     * DATA keeps the untransformed source data on disk, so a later load of the same url with other
     * transformations can reuse it without downloading it again.
     */
    public static RequestOptions defaultRequestOptions() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    public static RequestOptions crossFadeRequestOptions(int errorImg, int loadingImg) {
        // RequestOptions.errorOf(errorImg) supplies the base options. The result is built fresh on every call.
        return RequestOptions.errorOf(errorImg)
                .placeholder(loadingImg)
                .apply(RequestOptions.centerCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * Sets no transformation. When the target is an ImageView, Glide then scales the image
     * according to the view's scale type.
     */
    public static RequestOptions plainOptions(int errorImg, int loadingImg) {
        return new RequestOptions()
                .placeholder(loadingImg)
                .error(errorImg)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * Transformations run in the order given: the blur with its fixed arguments first, then
     * CircleCrop on the blurred bitmap.
     */
    public static RequestOptions circleCropOptions(int errorImg, int loadingImg) {
        RequestOptions options = new RequestOptions()
                .placeholder(loadingImg)
                .error(errorImg)
                .transform(new BlurTransformation(10, 4), new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        return options;
    }

    /**
     * The blur runs before the rounding, and both take the same radius. RoundedCornersTransform
     * also center-crops to the target size before it draws the corners.
     */
    public static RequestOptions blurCropOptions(int errorImg, int loadingImg, int radius) {
        RequestOptions options = new RequestOptions()
                .placeholder(loadingImg)
                .error(errorImg)
                .transform(new BlurTransformation(radius, 4), new RoundedCornersTransform(radius))
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        return options;
    }

    public static RequestOptions blurRequestOptions(int errorImg, int loadingImg, int radius) {
        // Built on every call from the errorImg, loadingImg and radius passed.
        return new RequestOptions()
                .placeholder(loadingImg)
                .error(errorImg)
                .transform(new BlurTransformation(radius, 20))
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * override fixes the decoded size in pixels. With it, the ImageView's measured size is no
     * longer used to pick the size.
     */
    public static RequestOptions sizedOptions(int errorImg, int loadingImg, int width, int height) {
        return new RequestOptions()
                .placeholder(loadingImg)
                .error(errorImg)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * Returns a new object on each call, the same one crossFadeRequestOptions would build. Nothing
     * is read from or stored in optionsCache.
     */
    public static RequestOptions crossFadeCachedOptions(int errorImg, int loadingImg) {
        return crossFadeRequestOptions(errorImg, loadingImg);
    }

    /**
     * No placeholder is set. RoundedCornersTransform center-crops to the output size, and then
     * rounds with the radius read as dp.
     */
    public static RequestOptions roundedBitmapOptions(int errorImg, int radius) {
        return new RequestOptions()
                .transform(new RoundedCornersTransform(radius))
                .error(errorImg)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * The same size override as sizedOptions, with no placeholder or error drawable.
     */
    public static RequestOptions sizedRequestOptions(int width, int height) {
        return new RequestOptions()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * centerCrop fills the target bounds and cuts off any overflow, keeping the aspect ratio.
     */
    public static RequestOptions centerCropRequestOptions()
    {
        return new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    public static RequestOptions roundedDiskRequestOptions(int errorImg, int loadingImg, int radius) {
        // The diskCacheStrategy(NONE) set inside the chain is followed by diskCacheStrategy(DATA) on the result, and that last call
        // determines the setting.
        return RequestHelper.sendRequest(radius, new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(errorImg)
                .placeholder(loadingImg))
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    // Cached per combination of error image, loading image and radius.
    public static RequestOptions errorLoadingOptions(int errorImg, int loadingImg, int radius) {
        // The key joins all three values. For example, errorImg 5, loadingImg 7 and radius 8 give
        // "errorImgId=5,loadingImgId=7,radios=8", so calls that differ in any value get separate
        // entries.
        String str = new StringBuffer()
                .append("errorImgId=")
                .append(errorImg)
                .append(",loadingImgId=")
                .append(loadingImg)
                .append(",radios=")
                .append(radius)
                .toString();
        RequestOptions options;
        // A key mapped to null is handled like a missing key and rebuilt, so a null entry never
        // reaches the caller.
        if (!optionsCache.containsKey(str) || optionsCache.get(str) == null) {
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped
            // bitmap. RoundedCorners reads radius as pixels.
            options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(radius))
                    .error(errorImg)
                    .placeholder(loadingImg)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            optionsCache.put(str, options);
        } else {
            // Every later call with the same key gets this same instance.
            options = optionsCache.get(str);
        }
        return options;
    }

    public static RequestOptions roundedRequestOptions(int errorImg, int loadingImg, int radius) {
        // Built on every call from the radius and images passed.
        return RequestHelper.sendRequest(radius, RequestOptions
                .errorOf(errorImg)
                .placeholder(loadingImg))
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * Only forwards, so each call builds new options and nothing goes through optionsCache.
     */
    public static RequestOptions roundedCacheOptions(int errorImg, int loadingImg, int radius) {
        return roundedRequestOptions(errorImg, loadingImg, radius);
    }

    public static RequestOptions transformRequestOptions(int errorImg, int loadingImg, int radius) {
        return roundedRequestOptions(errorImg, loadingImg, radius);
    }

    public static RequestOptions noTransformOptions() {
        // These no-cache variants differ only in the value passed to diskCacheStrategy: ALL, NONE or RESOURCE here, where the
        // load helpers use DATA.
        return new RequestOptions()
                .onlyRetrieveFromCache(false)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static RequestOptions noCacheOptions() {
        return new RequestOptions()
                .onlyRetrieveFromCache(false)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    public static RequestOptions noCacheDataOptions() {
        return new RequestOptions()
                .onlyRetrieveFromCache(false)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    /**
     * The caller supplies the transform. The result neither uses the memory cache nor writes to
     * disk, so each load fetches the source again and transforms it again.
     */
    public static RequestOptions optionsWithTransform(BitmapTransformation transform) {
        return new RequestOptions()
                .transform(transform)
                .onlyRetrieveFromCache(false)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * isFinishing covers an activity whose finish() has run but which is not yet destroyed. The
     * check has to come before Glide.with, which throws on a destroyed activity.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * getContext() returns null while the fragment is not attached to a host, and
     * Glide.with(fragment) cannot start a load at that time.
     */
    public static boolean isFragmentInvalid(Fragment fragment) {
        return fragment == null || fragment.getContext() == null;
    }

    @Deprecated
    public static void loadPlainContext(Context context, String url, ImageView imageView, int loadingImg, int errorImg) {
        Glide.with(context)
                .load(url)
                .apply(plainOptions(errorImg, loadingImg))
                .into(imageView);
    }

    /**
     * FragmentActivity is an Activity, so the same guard applies before Glide ties the request to
     * that activity's lifecycle.
     */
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
     * Loads exactly as loadPlainFragmentActivity does. plainOptions sets no transformation.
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

    /**
     * Glide requires clearMemory to be called on the main thread. It empties the memory caches of
     * the Glide instance for the application.
     */
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Forwards to Glide's own low-memory handler, which releases the memory it holds for caching.
     */
    public static void trimMemoryCache(Context context) {
        Glide.get(context).onLowMemory();
    }
}
