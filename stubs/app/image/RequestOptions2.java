package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for Glide's RequestOptions under the invented name app.image.RequestOptions2, as
 * app.ui2.RequestHelper takes it: options that a bitmap transformation can be added to. The
 * renamed options classes (h5.j_2, image.RequestOptions2) are real RequestOptions and implement
 * it with Glide's own transform.
 */
public interface RequestOptions2 {

    @NonNull
    RequestOptions transform(@NonNull Transformation<Bitmap> transformation);
}
