/*
 * Runs a dialog for binding a phone number. It loads the country list, default country and retry
 * limit through the presenter, lets the user pick a country prefix and type a number and code,
 * sends a verification code, and submits the pair. Sending first gets a reCAPTCHA token on a
 * single-worker executor, then requestCode passes number and token to presenter.changePrivacy;
 * submitting passes number and code to presenter.updateSettings. Results return through the View2
 * callbacks, which restore the send button, start the shared SendCodeCountdown or show toasts.
 * presenter must be set before onViewCreated reaches fetchUserInfo.
 */
package ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.account3.AccountContract;
import app.account3.AccountPresenter;
import app.binding2.PopBindCodeBinding;
import app.core.ToastUtils;
import app.core.DensityUtil;
import app.model2.Location2;
import app.model2.ProfileInfo;
import app.request.LogRequest;
import app.request.StringPair;
import app.ui.list.CountryCodeAdapter;

import com.renlera.me.android.R;
import com.renlera.me.android.view.BlinkSpinner;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BindPhoneDialog extends DialogFragment implements AccountContract.View2 {
    /**
     * Assigned only in setPresenter. onViewCreated uses it right after constructing
     * AccountPresenter, so it must be set by then.
     */
    public AccountContract.Presenter presenter;
    public PopBindCodeBinding binding;
    public CountryCodeAdapter adapter;
    /**
     * Used both as the reCAPTCHA custom action name and as the action string of the code request,
     * so the two always match.
     */
    public static final String RECHARGE_ACTION = "rechargeBindPhone";
    @Nullable
    public RecaptchaTasksClient tasksClient = null;
    /**
     * Core size 0, at most one thread and an unbounded queue: submitted tasks run one at a time in
     * submission order, and the thread ends once the queue is empty.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    /**
     * Counts code-send failures with code 24. It is only ever increased, so it spans the life of
     * this dialog instance.
     */
    public int attemptCount;
    /**
     * Filled from ProfileInfo.maxRetries in onFetchSucceeded; it stays 0 until that succeeds.
     */
    public int maxAttempts;
    /**
     * Fallback prefix for buildPhoneNumber when the adapter has no selected item.
     */
    public Location2 defaultCountry;
    /**
     * Created lazily in requestCode and reused; cancelled on every send result and in
     * onDestroyView.
     */
    public ObjectAnimator rotateAnimator;

    /**
     * Static, so one value is shared by every instance in the process. This class reads and writes
     * it only through the two accessors at the end.
     */
    public static boolean bindInProgress = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.TranslucentBgDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PopBindCodeBinding.inflate(inflater, container, false);
        return binding.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unhooks this dialog from the singleton countdown, whose ticks write to views that are
        // being torn down.
        SendCodeCountdown.INSTANCE.setListener(null);
        cancelAnimation();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void setPresenter(AccountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowLayout();
    }

    public void applyWindowLayout() {
        Dialog d = getDialog();
        if (d == null) {
            return;
        }
        // Touches outside the dialog do not close it.
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter.fetchUserInfo below relies on presenter having been set by the time it runs.
        new AccountPresenter(this);
        binding.ivClose.setOnClickListener(v -> dismiss());
        adapter = new CountryCodeAdapter(this);
        binding.spinner.setWindow((ViewGroup) getDialog().getWindow().getDecorView());
        binding.spinner.setAdapter(adapter);
        binding.spinner.setMenuBackground(R.drawable.bg_spinner_menu);
        binding.spinner.setOnItemSelectedListener(new BlinkSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BlinkSpinner parent, View view, int position) {
                adapter.setSelectedIndex(position);
            }

            @Override
            public void onMenuHidden(BlinkSpinner parent) {

            }
        });

        binding.spinner.setOnShowMenuListener(new BlinkSpinner.OnMenuVisibilityListener() {
            @Override
            public void onMenuShown(BlinkSpinner spinner) {
                binding.spinner.setBackgroundResource(R.drawable.bg_spinner_menu_show);
            }

            @Override
            public void onMenuHidden(BlinkSpinner spinner) {
                binding.spinner.setBackgroundResource(R.drawable.bg_spinner_menu_dismiss);
            }
        });

        binding.etPhone.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // tvSend is marked selected when a send would be refused, matching onResendClick's
                // check. A number under 5 characters always marks it. A valid number clears the
                // mark only if no countdown is running, so an active countdown keeps it marked.
                if (binding.etPhone.getText().toString().length() < 5) {
                    binding.tvSend.setSelected(true);
                } else if (!SendCodeCountdown.INSTANCE.isRunning()) {
                    binding.tvSend.setSelected(false);
                }
                validateInput();
            }
        });

        binding.etCode.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateInput();
            }
        });

        binding.tvSend.setOnClickListener(v -> onResendClick(v));
        // Ticks of the shared countdown relabel tvSend through onCountdownTick until onDestroyView
        // clears this listener.
        SendCodeCountdown.INSTANCE.setListener(time -> onCountdownTick(time));

        binding.tvConfirm.setOnClickListener(v -> onSubmitClick(v));
        binding.spinner.setMenuPopHeight(DensityUtil.dp2px(requireContext(), 140.0f));
        // The status overlay stays up until onFetchSucceeded hides it or onFetchFailed swaps in
        // the retry layout.
        showLoading();
        presenter.fetchUserInfo();
        binding.rlNetwork.rootLayout.setOnClickListener(v -> onRetryClick(v));

        validateInput();
        // Warm-up call with first set to true: a client is created and a token requested. Every
        // success and failure branch then ignores the result, so no code is sent.
        initCaptchaAsync(true);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes this instance before showing it again. An exception from either step is
            // swallowed, so the call can end silently without the dialog appearing.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    public void showCodeDialog(FragmentManager fm) {
        Fragment prev = fm.findFragmentByTag("BindCodePop");
        if (prev != null) {
            // A fragment already under the tag is removed, allowing state loss, so the new dialog
            // takes its place under the same tag.
            fm.beginTransaction().remove(prev).commitAllowingStateLoss();
        }
        show(fm, "BindCodePop");
    }

    public final void showLoading() {
        binding.rlStatus.setVisibility(View.VISIBLE);
        binding.rlNetwork.rootLayout.setVisibility(View.GONE);
        binding.progress.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        binding.rlStatus.setVisibility(View.GONE);
        binding.rlNetwork.rootLayout.setVisibility(View.GONE);
        binding.progress.setVisibility(View.GONE);
    }

    public final void showSendButton() {
        binding.rlStatus.setVisibility(View.VISIBLE);
        // Shows the status overlay with the retry layout and no progress view. onFetchFailed uses
        // it, and tapping the layout fetches again.
        binding.rlNetwork.rootLayout.setVisibility(View.VISIBLE);
        binding.progress.setVisibility(View.GONE);
    }

    public final void showErrorHint() {
        // progress2 is shown while a bind submission is pending and hidden by either update
        // callback.
        binding.progress2.setVisibility(View.VISIBLE);
    }

    public final void hideErrorHint() {
        binding.progress2.setVisibility(View.GONE);
    }

    // Initialize the captcha task client on a background thread.
    public final void initCaptchaAsync(boolean first) {
        executor.submit(() -> initTasksClient(first));
    }

    private void initTasksClient(boolean first) {
        // The listeners are bound to the activity, so they run on the main thread even though this
        // call runs on the executor. requireActivity needs the fragment to still be attached.
        Recaptcha.getTasksClient(requireActivity().getApplication(), "YOUR_RECAPTCHA_SITE_KEY")
                .addOnSuccessListener(requireActivity(), recaptchaTasksClient -> {
                    tasksClient = recaptchaTasksClient;
                    startCaptcha(first);
                })
                .addOnFailureListener(requireActivity(), e -> {
                    // For a user-initiated send, a failed client init still sends the code, with
                    // an empty token. The warm-up call gives up quietly.
                    if (!first) {
                        requestCode("");
                    }
                });
    }

    public final void startCaptcha(boolean first) {
        // Reached when send is tapped before initialization finished. startCaptcha(false) runs
        // initialization with false, and its success listener calls startCaptcha(false) again once
        // the client is set.
        if (tasksClient == null) {
            initCaptchaAsync(first); // the client has to be created first
            return;
        }
        Runnable task = new CaptchaTask(this, first);
        // Off the main thread, the token request is queued on the executor. On the main thread, as
        // from the success listener, it runs at once.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            executor.submit(task);
        } else {
            task.run();
        }
    }

    public static void executeCaptcha(BindPhoneDialog dialog, boolean first) {
        dialog.requestCaptchaToken(first);
    }

    private void requestCaptchaToken(boolean first) {
        // tasksClient is non-null here: CaptchaTask is created only after startCaptcha's null
        // check, and nothing in this class resets the field.
        tasksClient.executeTask(RecaptchaAction.custom(RECHARGE_ACTION))
                .addOnSuccessListener(requireActivity(), token -> onCaptchaSuccess(first, token))
                .addOnFailureListener(requireActivity(), e -> onCaptchaFailure(first, e));
    }

    private void onCaptchaSuccess(boolean first, String token) {
        if (!first) {
            requestCode(token);
        }
    }

    private void onCaptchaFailure(boolean first, Exception e) {
        // For a user-initiated send, a failed token request still sends the code, with an empty
        // token in place of one.
        if (!first) {
            requestCode("");
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onResendClick(View v) {
        String phone = binding.etPhone.getText().toString();
        // Same condition that marks tvSend selected: a number such as "1234", or a running
        // countdown, makes the tap do nothing.
        if (phone.length() < 5 || SendCodeCountdown.INSTANCE.isRunning()) {
            return;
        }
        // Blocks repeat taps. Every captcha outcome of this call ends in requestCode, and its
        // result callbacks make the button clickable again.
        binding.tvSend.setClickable(false);
        startCaptcha(false);
    }

    private void onCountdownTick(int time) {
        // At zero the label returns to the send text and the selected state follows the length
        // rule. Otherwise, for example, time 42 shows "42S" and keeps the button marked.
        if (time == 0) {
            binding.tvSend.setText(R.string.send);
            binding.tvSend.setSelected(binding.etPhone.getText().toString().length() >= 5 ? false : true);
        } else {
            binding.tvSend.setText(time + "S");
            binding.tvSend.setSelected(true);
        }
    }

    private void onSubmitClick(View v) {
        if (validateInput()) {
            // The result arrives in onUpdateSucceeded or onUpdateFailed, which both hide this
            // progress view.
            showErrorHint();
            String fullPhone = buildPhoneNumber();
            String code = binding.etCode.getText().toString();
            presenter.updateSettings(new StringPair(fullPhone, code));
        }
    }

    private void onRetryClick(View v) {
        showLoading();
        presenter.fetchUserInfo();
    }

    public final boolean validateInput() {
        String phone = binding.etPhone.getText().toString();
        String code = binding.etCode.getText().toString();
        // Valid means at least 5 phone characters and a non-empty code. Phone "12345" with code
        // "1" passes; phone "1234" does not. tvConfirm stays marked selected while invalid.
        if (phone.length() < 5 || code.length() <= 0) {
            binding.tvConfirm.setSelected(true);
            return false;
        } else {
            binding.tvConfirm.setSelected(false);
            return true;
        }
    }

    public final void requestCode(String token) {
        // Stops any rotation still running before the same animator is started again.
        cancelAnimation();
        if (rotateAnimator == null) {
            // One full turn every 800 ms at constant speed, repeating until cancelAnimation.
            rotateAnimator = ObjectAnimator
                    .ofFloat(binding.ivLoadingSend, "rotation", 0f, 360f);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setDuration(800);
        }
        binding.ivLoadingSend.setVisibility(View.VISIBLE);
        rotateAnimator.start();
        // tvSend stays hidden and unclickable while the request is in flight; onChangeSucceeded
        // and onChangeFailed restore both.
        binding.tvSend.setVisibility(View.INVISIBLE);
        binding.tvSend.setClickable(false);
        String phone = buildPhoneNumber();
        // The number carries the chosen prefix, and the token may be empty when the captcha steps
        // failed.
        presenter.changePrivacy(new LogRequest(phone, token, RECHARGE_ACTION));
    }

    public final void cancelAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    public String buildPhoneNumber() {
        String phone = binding.etPhone.getText().toString();
        // The selected adapter item wins over defaultCountry; with neither, the bare number is
        // returned. For example, postcode "44" and phone "7700900" give "44 7700900".
        Location2 selected = adapter.getItem(adapter.getSelectedIndex());
        if (selected != null) {
            phone = selected.postcode + " " + phone;
        } else if (defaultCountry != null) {
            phone = defaultCountry.postcode + " " + phone;
        }
        return phone;
    }

    @Override
    public void onFetchSucceeded(ProfileInfo info) {
        int selectedIndex = 0;
        // Keeps the index whose country equals the default's. With several matches the last one
        // wins; with no default or no match, index 0 is used.
        for (int i = 0; i < info.locations.size(); i++) {
            Location2 country = info.locations.get(i);
            if (info.defaultLocation != null && TextUtils.equals(country.country, info.defaultLocation.country)) {
                selectedIndex = i;
            }
        }
        maxAttempts = info.maxRetries;
        defaultCountry = info.defaultLocation;
        // Data is set before setSelection so the index refers to the new list.
        adapter.setData(info.locations);
        binding.spinner.setSelection(selectedIndex);
        hideLoading();
    }

    @Override
    public void onFetchFailed(int code) {
        // Tapping the retry layout shown here calls onRetryClick, which shows the progress again
        // and refetches.
        showSendButton();
    }

    @Override
    public void onUpdateSucceeded() {
        // Hides the submit progress shown by onSubmitClick.
        hideErrorHint();
        ToastUtils.showToast(R.string.hint_bind_phone_success);
        dismiss();
    }

    @Override
    public void onUpdateFailed(int code) {
        hideErrorHint();
        // Code 39 gets the incorrect-code message and every other code the generic network error.
        // The dialog stays open for another try.
        if (code == 39) {
            ToastUtils.showToast(R.string.Incorrect_verification_code);
        } else {
            ToastUtils.showToast(R.string.network_error);
        }
    }

    @Override
    public void onChangeSucceeded() {
        // Restores the send button that requestCode hid and starts the shared countdown, whose
        // ticks then relabel tvSend.
        cancelAnimation();
        binding.ivLoadingSend.setVisibility(View.GONE);
        binding.tvSend.setVisibility(View.VISIBLE);
        binding.tvSend.setClickable(true);
        SendCodeCountdown.INSTANCE.start();
    }

    @Override
    public void onChangeFailed(int code) {
        cancelAnimation();
        binding.ivLoadingSend.setVisibility(View.GONE);
        binding.tvSend.setVisibility(View.VISIBLE);
        binding.tvSend.setClickable(true);
        // Code 10 starts the countdown just as a success does. Codes 85 and 62 only show a
        // message.
        if (code == 10) {
            SendCodeCountdown.INSTANCE.start();
        } else if (code == 85) {
            ToastUtils.showToast(R.string.send_phone_code_limit_hint);
        } else if (code == 62) {
            ToastUtils.showToast(R.string.networkerr);
        } else if (code == 24) {
            // With maxAttempts 3, the first two failures with code 24 ask for a retry and the
            // third closes the dialog. If the profile never loaded, maxAttempts is 0 and the first
            // one closes it.
            attemptCount++;
            if (attemptCount >= maxAttempts) {
                ToastUtils.showToast(R.string.network_error);
                dismiss();
            } else {
                ToastUtils.showToast(R.string.Please_try_again);
            }
        } else {
            ToastUtils.showToast(R.string.network_error);
        }
    }

    @Override
    public void dismiss() {
        // Uses dismissAllowingStateLoss so closing after the host's state was saved does not
        // throw. Every dismiss call in this class goes through here.
        dismissAllowingStateLoss();
    }

    public static void setBindInProgress(boolean value) {
        bindInProgress = value;
    }

    public static boolean isBindInProgress() {
        return bindInProgress;
    }

    /**
     * No-op TextWatcher, so the listeners above override only afterTextChanged.
     */
    public static class EmptyTextWatcher implements TextWatcher {
        public EmptyTextWatcher() {}

        @Override
        public void afterTextChanged(Editable editable) {}

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
    }
}
