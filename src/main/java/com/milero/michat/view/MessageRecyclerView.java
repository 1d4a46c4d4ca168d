/*
 * A RecyclerView whose measured height never exceeds maxHeight. The two attribute-taking
 * constructors read that value from the msg_max_height attribute, and setMaxHeight can change it
 * later. onMeasure lets RecyclerView measure normally and only then replaces the height when it is
 * larger than the cap.
 */
package com.milero.michat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milero.michat.R;

public class MessageRecyclerView extends RecyclerView {


    /**
     * Starts at 0, and the single-argument constructor leaves it there because it does not read
     * attributes.
     */
    public int maxHeight;

    public MessageRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MessageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MessageRecyclerView);
        // maxHeight is still 0 at this point, so an absent attribute leaves the cap at 0.
        maxHeight = typedArray.getLayoutDimension(R.styleable.MessageRecyclerView_msg_max_height,
                maxHeight);
        // The TypedArray must be recycled after use so the framework can reuse it.
        typedArray.recycle();
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    // caps the measured height at maxHeight
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int measureHeight = getMeasuredHeight();
        // Example: with maxHeight 600 and a measured height of 900, the view reports 600, while a
        // measured height of 400 is kept.
        if (measureHeight > maxHeight) {
            // The first argument is the width already measured by super.onMeasure, so only the
            // height is capped.
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    /**
     * Only stores the value. It takes effect at the next measure pass, which this method does not
     * request.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
