/*
 * Shows a full-screen dialog with an image loaded from a URL, an HTML-formatted description, and
 * confirm and cancel buttons. onCreateView inflates the binding and calls setupViews, which
 * applies the stored url and description and wires the buttons. setDescription and setImageUrl
 * update the views at once only when a view exists; otherwise the stored value is applied by the
 * next setupViews. Each button dismisses the dialog first and then forwards the tapped view to the
 * optional ClickListener.
 */
package com.milero.michat.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.binding.DialogBuyPhotoBinding;

import app.common2.ImageLoader;

import ui.R;

public class PhotoDialogFragment extends DialogFragment {
    public DialogBuyPhotoBinding binding;
    public ClickListener clickListener;
    public String imageUrl;
    /**
     * Static, so a description set on one instance is shown by every later instance until it is
     * changed again.
     */
    public static String description = "";

    public PhotoDialogFragment () {
    }

    public PhotoDialogFragment (String content) {
        imageUrl = content;
    }

    /**
     * Dismissing before the callback means the listener runs with the dialog already closing; a
     * null listener just closes it.
     */
    private void onCancelClicked(View view) {
        dismiss();

        if (clickListener != null) {
            clickListener.onCancel(view);
        }
    }

    private void onConfirmClicked(View view) {
        dismiss();

        if (clickListener != null) {
            clickListener.onConfirm(view);
        }
    }

    public final void setupViews() {
        // Html.fromHtml renders tags in the text, so the description may hold markup rather than
        // plain text.
        binding.buy.setText(Html.fromHtml(description));
        binding.cancel.setOnClickListener(view -> onCancelClicked(view));
        binding.confirm.setOnClickListener(view -> onConfirmClicked(view));
        ImageLoader.loadActivityImage(getActivity(),binding.avatar,imageUrl, -1,-1);
    }

    /**
     * A dismissed dialog has no view to load into: setupViews loads the url when it shows again.
     */
    public void setImageUrl(String url) {
        this.imageUrl = url;
        // getView is null before onCreateView and after the view is destroyed, when binding cannot
        // be used.
        if (getView() != null) {
            ImageLoader.loadActivityImage(getActivity(),binding.avatar,imageUrl, -1,-1);
        }
    }

    public PhotoDialogFragment setClickListener(ClickListener listener) {
        clickListener = listener;
        return this;
    }

    public PhotoDialogFragment setDescription(String ds) {
        // binding is null until onCreateView runs, so the text is only stored here and setupViews
        // applies it later.
        if (binding != null) {
            binding.buy.setText(Html.fromHtml(ds));
        }
        description = ds;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_TITLE removes the dialog title bar so the layout fills the window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.priPhoto);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogBuyPhotoBinding.inflate(inflater, container, false);
        setupViews();
        return binding.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Set in onStart because the dialog and its window exist by then. A dimAmount of 0 keeps
        // FLAG_DIM_BEHIND set but with no visible darkening, and MATCH_PARENT makes the window
        // cover the screen.
        Window w = getDialog().getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.dimAmount = 0;
        lp.gravity = Gravity.CENTER;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
    }

    public interface ClickListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
