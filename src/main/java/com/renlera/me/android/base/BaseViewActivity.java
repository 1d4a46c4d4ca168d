package com.renlera.me.android.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.core.ActivityStack;

import com.renlera.me.android.common.view.PageStateView;

/**
 * Base of the app's screens: inflates the view binding from createBinding, optionally lays a
 * PageStateView over the content, then runs initData and afterInitView, in that order.
 */
public abstract class BaseViewActivity<VB extends ViewBinding> extends AppCompatActivity {

    public VB binding;

    /**
     * Set only when usesPageStateView returns true; it covers the content until the screen hides it.
     */
    public PageStateView pageStateView;

    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        if (isTransparentStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        binding = createBinding();
        if (usesPageStateView()) {
            FrameLayout content = new FrameLayout(this);
            content.addView(binding.getRoot());
            pageStateView = new PageStateView(this);
            pageStateView.setVisibility(View.GONE);
            content.addView(pageStateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setContentView(content);
        } else {
            setContentView(binding.getRoot());
        }
        initData(savedInstanceState);
        afterInitView();
    }

    public abstract VB createBinding();

    /**
     * Reads the intent and wires the views; runs before afterInitView.
     */
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Runs once the views are set up; screens create their presenter and start loading here.
     */
    public void afterInitView() {
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public boolean isTransparentStatusBar() {
        return false;
    }

    public boolean usesPageStateView() {
        return false;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
