/*
 * Wraps the activity_image layout, whose single required child is a PhotoView with ID iv_image, in
 * a typed binding. Both inflate overloads create the layout and delegate to bind, which looks up
 * that child and throws a NullPointerException naming it when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import ui.R;

public final class ActivityImageBinding implements ViewBinding {
    
    /**
     * Bound from R.id.iv_image; the field name differs from the ID.
     */
    @NonNull
    public final PhotoView photoView;
    
    @NonNull
    public final LinearLayout root;
    
    public ActivityImageBinding(@NonNull LinearLayout root, @NonNull PhotoView photoView) {
        this.root = root;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: 
            {
                id = R.id.iv_image;
                PhotoView view = ViewBindings.findChildViewById(rootView, id);
                if (view == null) break missingId;
                
                // rootView is cast to LinearLayout without a check, so a different top element
                // type throws ClassCastException here.
                return new ActivityImageBinding((LinearLayout) rootView, view);
            }
        
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
