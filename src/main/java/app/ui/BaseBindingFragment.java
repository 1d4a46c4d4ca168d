package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.account2.UserSession;
import app.core.LogoutManager;

/**
 * Base of the app's fragments: inflateBinding sets the binding, then initViews, initListener and
 * initData run in that order once the view exists.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {

    public VB binding;

    public Context context;

    public Dialog loadingDialog;

    /** Set once onReadyToLoad has run. */
    public boolean loaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(savedInstanceState, view);
        onViewReady(savedInstanceState, view);
        initListener();
        initData();
    }

    /**
     * Sets binding; container only supplies layout params.
     */
    public abstract void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public void initViews(Bundle savedInstanceState, View rootView) {
    }

    /** Runs right after initViews, for fragments that set their views up under this name. */
    public void onViewReady(Bundle savedInstanceState, View rootView) {
    }

    public void initListener() {
    }

    /**
     * Runs once, on the first onResume: a pager page is resumed only when it is shown, so a tab
     * loads its data when it first comes into view.
     */
    public void onReadyToLoad() {
    }

    /** The fragment is shown (resumed); the two names are the ones the fragments override. */
    public void onFragmentStart() {
    }

    public void onStopVideo() {
    }

    /** The fragment is hidden (paused). */
    public void onFragmentStop() {
    }

    public void onPauseVideo() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            onReadyToLoad();
        }
        onFragmentStart();
        onStopVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentStop();
        onPauseVideo();
    }

    /**
     * Before an action that needs an account: a session without a token (signed out meanwhile)
     * goes back to the launcher.
     */
    public void checkLogin() {
        if (TextUtils.isEmpty(UserSession.getInstance().getAccessToken()) && getActivity() != null) {
            LogoutManager.getInstance().logout(getActivity());
        }
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    public void dismissLoading() {
        hideLoadingDialog();
    }

    /**
     * Runs after the views are set up; fragments create their presenter and load here.
     */
    public void initData() {
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(requireContext());
            loadingDialog.setContentView(new ProgressBar(requireContext()));
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        super.onDestroyView();
    }
}
