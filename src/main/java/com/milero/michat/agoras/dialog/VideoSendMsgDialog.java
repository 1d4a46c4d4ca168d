/*
 * Bottom-anchored text input dialog that reports sent text, keyboard height and dismissal to a
 * Listener. While its view exists, it watches the layout of the host activity's decor view. If the
 * visible frame shrinks by more than 200 px, the keyboard is treated as open and its height is
 * reported with extra room. If the frame grows by more than 200 px, the keyboard is treated as
 * closed and the dialog dismisses. The send button and the IME send action pass trimmed, non-empty
 * text and clear the field. Destroying the view removes the watcher and calls onDismiss.
 */
package com.milero.michat.agoras.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentManager;

import app.binding.DialogSendMsgBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AppRuntime;

import java.lang.reflect.Method;

import ui.R;

import ui.base.BindingDialogFragment;

public class VideoSendMsgDialog extends BindingDialogFragment<DialogSendMsgBinding> implements DialogInterface.OnKeyListener {

    /**
     * May be null, and every use checks it.
     */
    public Listener listener;

    /**
     * Creates the dialog, sets the listener and shows it in one step, using the instance's
     * toString as the fragment tag.
     */
    public static VideoSendMsgDialog newInstance(FragmentManager fm, Listener listener) {
        VideoSendMsgDialog dialogFragment = new VideoSendMsgDialog();
        dialogFragment.listener = listener;
        dialogFragment.show(fm, dialogFragment.toString());
        return dialogFragment;
    }

    /**
     * Example: the baseline is 2400 and the frame drops to 1500. The 900 px difference is over
     * 200, so it counts as the keyboard. The navigation bar height is subtracted when it is shown,
     * then the input bar height and 10 dp are added. Changes of 200 px or less leave lastHeight
     * unchanged.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            int h = r.height();
            // If the baseline is 0, this layout only records the height.
            if (lastHeight == 0) {
                lastHeight = h;
                return;
            }
            if (lastHeight == h) {
                return;
            }
            if (lastHeight - h > 200) {
                int height = lastHeight - h;
                if (listener != null) {
                    // The navigation bar height is subtracted only when the activity's navigation
                    // bar background view exists and is visible.
                    View virtualButtonView = getActivity().findViewById(android.R.id.navigationBarBackground);
                    boolean isShowVirtualButton = false;
                    if (null != virtualButtonView && virtualButtonView.getVisibility() == View.VISIBLE) {
                        isShowVirtualButton = true;
                    }
                    if (checkDeviceHasNavigationBar(getContext()) && isShowVirtualButton) {
                        height -= getNavigationBarHeight(getContext());
                    }
                    listener.onHeightChanged(height + binding.rootView.getMeasuredHeight() + dpToPx(10));
                }
                lastHeight = h;
                return;
            }
            // The frame grew by more than 200 px, so the keyboard is treated as closed and the
            // dialog dismisses.
            if (h - lastHeight > 200) {
                dismiss();
                lastHeight = h;
            }
        }
    };

    @Keep
    private boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * lastHeight is the baseline visible frame height in pixels. decorView belongs to the host
     * activity, not the dialog.
     */
    public int lastHeight;
    public View decorView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.VideoSendMsgDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A custom Dialog, so touches outside the window can hide the keyboard.
        return new OutsideTouchDialog(requireContext(), getTheme());
    }

    public class OutsideTouchDialog extends Dialog {

        public OutsideTouchDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // An outside ACTION_DOWN hides the keyboard. The event still goes to super, which
            // applies the dialog's own outside-touch handling.
            if (isShowing() && shouldDismissOnTouch(getContext(), event)) {
                hideKeyboard();
            }
            return super.onTouchEvent(event);
        }

        public boolean shouldDismissOnTouch(Context context, MotionEvent event) {
            return (event.getAction() == MotionEvent.ACTION_DOWN)
                    && isTouchOutside(context, event)
                    && (getWindow().peekDecorView() != null);
        }

        /**
         * Coordinates are relative to the dialog window. The slop margin counts touches just past
         * an edge as inside. With width 1080 and slop 16, x = 1096 is inside and x = 1097 is
         * outside.
         */
        public final boolean isTouchOutside(Context context, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int touchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
            View decorView = getWindow().getDecorView();
            return (x < -touchSlop) || (y < -touchSlop)
                    || (x > (decorView.getWidth() + touchSlop)) ||
                    (y > (decorView.getHeight() + touchSlop));
        }
    }

    @Override
    public DialogSendMsgBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return DialogSendMsgBinding.inflate(inflater, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The back key is handled in onKey.
        getDialog().setOnKeyListener(this);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // Pins the window to the bottom at full width, keeps the keyboard shown, and resizes
            // the window so the input sits above the keyboard.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering also calls onDismiss, so the listener hears of every view teardown, not
        // only dismiss().
        unregisterLayoutListener();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses and consumes the event; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerLayoutListener();
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only when the trimmed text is non-empty, so whitespace alone
                // keeps it disabled.
                if (binding.content.getText().toString().trim().length() > 0) {
                    binding.send.setSelected(true);
                    binding.send.setEnabled(true);
                    binding.send.setClickable(true);
                } else {
                    binding.send.setSelected(false);
                    binding.send.setEnabled(false);
                    binding.send.setClickable(false);
                }
            }
        });
        binding.content.setOnEditorActionListener(this::onEditorAction);
        binding.send.setOnClickListener(this::onSendClick);
        // Focuses the input so the always-visible keyboard types into it.
        binding.content.requestFocus();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard first. Dismissing with state loss allowed lets this run from the
        // layout callback even after state is saved.
        hideKeyboard();
        dismissAllowingStateLoss();
    }

    /**
     * For the send action it sends the trimmed text only if non-empty, clears the field in both
     * cases and consumes the action. Other actions return false.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (listener != null && !TextUtils.isEmpty(binding.content.getText().toString().trim())) {
                listener.onSend(binding.content.getText().toString().trim());
            }
            binding.content.setText("");
            return true;
        }
        return false;
    }

    private void onSendClick(View view) {
        if (listener != null && !TextUtils.isEmpty(binding.content.getText().toString().trim())) {
            listener.onSend(binding.content.getText().toString().trim());
        }
        // The field is cleared even when nothing was sent.
        binding.content.setText("");
    }

    public void registerLayoutListener() {
        // The baseline is the full real screen height, not the visible frame. With a 2400 px
        // screen and a 2300 px frame without a keyboard, the 100 px gap stays under the threshold.
        lastHeight = getScreenHeight(getContext());
        decorView = requireActivity().getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unregisterLayoutListener() {
        // Fetches the decor view again from the activity, so the fragment must still be attached.
        decorView = requireActivity().getWindow().getDecorView();
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final int dpToPx(float dp) {
        DisplayMetrics displayMetrics = AppRuntime.AppRuntimeHolder.getInstance().getContext().getResources().getDisplayMetrics();
        // Scales by densityDpi / 160 and rounds. 10 dp at 480 dpi gives 30 px.
        float px = dp * (displayMetrics.densityDpi / 160f);
        return (int) (px + 0.5f);
    }

    /**
     * 获取屏幕高度
     */
    public final int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        // Real metrics include the system bars, giving the full physical height.
        display.getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取底部虚拟穿高度
     */
    public final int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Reads the framework's navigation_bar_height dimension.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public final void hideKeyboard() {
        View v = getView();
        // getView is null before creation and after destruction, and then nothing happens.
        if (v != null) {
            hideSoftInput(v);
        }
    }

    public final void hideSoftInput(@NonNull View focusView) {
        InputMethodManager imm = (InputMethodManager)
                focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    public interface Listener {
        void onSend(String msg);

        void onHeightChanged(int height);

        void onDismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
