/*
 * Shows the signed-in account and its password state, and lets the user link or unlink Facebook
 * and Google sign-in. initData wires the click handlers and registers a LoginCallback with the
 * shared Facebook login holder. afterInitView creates the presenter and loads the link states,
 * which showContacts paints into the two status labels. onClick reads each label's text back to
 * decide whether to start a provider sign-in or ask the presenter to unlink, so that text is this
 * screen's record of link state. A Google result arrives in onActivityResult and a Facebook result
 * in LoginCallback; both pass a token on to the presenter, whose callbacks repaint the labels.
 */
package com.renlera.me.android.base.base6.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.account2.UserSession;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.batch.UserInfo2;
import app.binding2.ActivityUserInfomationBinding;
import app.facebook.FacebookLogin;
import app.facebook.LoginListener;
import helper.ToastHelper;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;
import toast.ToastUtils;

import navigator.ActivityNavigator;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

import log.Logger;

import presenter2.LoginPresenter;
import presenter2.SettingsContract;

import login.LoginResponse;

public class UserInfoActivity extends BaseMvpActivity<ActivityUserInfomationBinding, SettingsContract.SettingsPresenter> implements SettingsContract.SettingsView, View.OnClickListener {
    /**
     * Tags the Google sign-in intent so onActivityResult can pick its result out from the Facebook
     * results that also pass through there.
     */
    public final int googleSignInRequestCode = 110;
    /**
     * Created only when the Google row is tapped while unlinked, and null until then, which is why
     * onActivityResult checks it before signing out.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Kept so onDestroy can release the callback's weak reference to this activity.
     */
    public LoginCallback loginCallback;


    @Override
    public void initData(Bundle savedInstanceState) {
        // The label follows whether the account already has a password; onClick repeats the same
        // check to choose between the set and change screens.
        if (UserSession.getInstance().hasPassword()){
            binding.tvPasswordState.setText(R.string.Change_password);
        }else {
            binding.tvPasswordState.setText(R.string.set_password);
        }
        binding.rlChangePassword.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.rlFb.setOnClickListener(this);
        binding.rlGg.setOnClickListener(this);
        binding.rlPassword.setOnClickListener(this);
        binding.tvAccount.setText(UserSession.getInstance().getAccount());
        loginCallback = new LoginCallback(this);
        // Registers the callback before any login can start; onDestroy unregisters it from the
        // same holder.
        FacebookLogin.FacebookLoginHolder.getInstance().login(loginCallback);
        // Masked placeholder; the password itself is never shown.
        binding.tvPassword.setText("......");
    }

    @Override
    public ActivityUserInfomationBinding createBinding() {
        return ActivityUserInfomationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // The new presenter is not kept in a local, so the next call depends on the inherited
        // presenter field already being assigned.
        new LoginPresenter(this);
        presenter.loadContacts();
    }

    @Override
    public void showContacts(List<Toggle> contacts) {
        // Entries are matched by key, and keys other than "facebook" and "google" are ignored; if
        // a key repeats, the last entry wins. A label with no matching entry keeps the layout's
        // text, and onClick treats empty text as not yet loaded.
        for (int i = 0; i < contacts.size(); i++) {
            if ("facebook".equals(contacts.get(i).key)) {
                if (contacts.get(i).on) {
                    showLinkedStyle(binding.tvLinkStateFb);
                } else {
                    showUnlinkedStyle(binding.tvLinkStateFb);
                }
            }
            if ("google".equals(contacts.get(i).key)) {
                if (contacts.get(i).on) {
                    showLinkedStyle(binding.tvLinkStateGg);
                } else {
                    showUnlinkedStyle(binding.tvLinkStateGg);
                }
            }
        }
    }

    @Override
    public void onContactsLoadFailed() {
        ToastUtils.showToast(R.string.Net_Error);
    }

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, UserInfoActivity.class);
    }

    @Override
    public void onError(String type) {
        // The label repaint is picked by exact string match on the provider type; any other type
        // only shows the toast.
        if ("facebook".equals(type)) {
            showUnlinkedStyle(binding.tvLinkStateFb);
        } else if ("google".equals(type)) {
            showUnlinkedStyle(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.unlink_success);
    }

    @Override
    public void onSyncFailed() {
        ToastUtils.showToast(R.string.link_failed);
    }

    @Override
    public void onSuccess(String type) {
        if ("facebook".equals(type)) {
            showLinkedStyle(binding.tvLinkStateFb);
        } else if ("google".equals(type)) {
            showLinkedStyle(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.link_success);
    }

    @Override
    public void onLogoutSuccess() {
        ToastUtils.showToast(R.string.unlink_failed);
    }

    public final void startSetPassword() {
        SetAccountPWBActivity.start(this);
    }

    public final void startChangePassword() {
        ChangePasswordActivity.start(this);
    }

    public final void signOutGoogle() {
        // Passing this ties the completion listener to the activity's lifecycle; the listener only
        // logs, whether or not sign-out succeeded.
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logger.debug("LockUGoogleLoginUtils", "loginOutSuccess");
            }
        });
    }

    /**
     * The R.string.link text means "unlinked": onClick compares the label against this exact
     * string to start a sign-in.
     */
    public final void showUnlinkedStyle(TextView textView) {
        textView.setText(getResources().getString(R.string.link));
        textView.setTextColor(getResources().getColor(R.color.color_cc333333));
    }

    /**
     * The R.string.unlink text means "linked": onClick compares the label against this exact
     * string to start an unlink.
     */
    public final void showLinkedStyle(TextView textView) {
        textView.setText(getResources().getString(R.string.unlink));
        textView.setTextColor(getResources().getColor(R.color.color_cc999999));
    }

    public final void unlinkAccount(String type) {
        presenter.requestCode(type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook holder first, whatever the request code, so that a
        // Facebook login started from onClick can reach LoginCallback.
        FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == googleSignInRequestCode) {
            // Re-enables the Google row that onClick disabled, whatever the outcome below.
            binding.rlGg.setEnabled(true);

            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException when sign-in failed or was cancelled; the catch
                // turns that, and any other exception here, into a loginFailed toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String id_token = account.getIdToken();
                if (TextUtils.isEmpty(id_token)) {
                    hideLoading();
                    ToastHelper.showToast(R.string.loginFailed);
                } else {
                    // Signs the local Google client out once the token is in hand; the token
                    // itself is still sent to the presenter on the next line.
                    if (googleSignInClient != null) {
                        signOutGoogle();
                    }
                    loginWithGoogleToken(new DeviceBody(id_token));
                }
                // Logs only whether a token arrived, never the token itself.
                Logger.debug("LockUGoogleLoginUtils", TextUtils.isEmpty(id_token) ? "idToken empty" : "idToken received");
            } catch (Exception e) {
                hideLoading();
                ToastHelper.showToast(R.string.loginFailed);
            }
        }
    }

    public final void loginWithGoogleToken(DeviceBody body) {
        presenter.uploadFile(body);
    }

    /**
     * Receives Facebook login outcomes from the shared holder and holds the activity through a
     * WeakReference that release() clears.
     */
    public class LoginCallback implements LoginListener {
        public WeakReference<UserInfoActivity> activityRef;

        public LoginCallback(UserInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LoginResponse response) {
            // A null response or a null user counts as a failed login.
            if (response != null && response.user != null) {
                UserInfo2 user = response.user;
                // A non-empty token ends the Facebook SDK session; the same token is still sent to
                // the presenter below.
                if (!TextUtils.isEmpty(user.token)) {
                    FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                }
                // After release() activityRef is null, so a late success is not forwarded to the
                // presenter.
                if (activityRef != null && activityRef.get() != null) {
                    SignInRequest request = new SignInRequest(user.token, user.openId);
                    presenter.updateProfile(request);
                }
            } else {
                ToastHelper.showToast(R.string.loginFailed);
            }
        }

        @Override
        public void onError(FacebookException error) {
            ToastHelper.showToast(R.string.loginFailed);
            // Only an authorization error with a current user also logs out of Facebook; the
            // failure toast is shown for every error.
            if (error instanceof FacebookAuthorizationException){
                if (UserInfo2.getCurrentUser() != null) {
                    FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                }
            }

        }

        @Override
        public void onCancel() {
            ToastHelper.showToast(R.string.loginFailed);
        }

        /**
         * Called from onDestroy. Afterwards activityRef is null, which the null check in onSuccess
         * relies on.
         */
        public void release() {
            activityRef.clear();
            activityRef = null;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rl_FB:
                // Empty text means showContacts has not set the label yet. Text equal to
                // R.string.link starts a login, and R.string.unlink starts an unlink. Any other
                // text does nothing.
                String fbCurrentStatus = binding.tvLinkStateFb.getText().toString();
                if (TextUtils.isEmpty(fbCurrentStatus)){
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                if (fbCurrentStatus.equals(getResources().getString(R.string.link))) {
                    // Disabling the row blocks a second tap while the login flow is open; onPause
                    // re-enables it.
                    binding.rlFb.setEnabled(false);
                    FacebookLogin.FacebookLoginHolder.getInstance().logInWithPermissions(UserInfoActivity.this);
                } else if (fbCurrentStatus.equals(getResources().getString(R.string.unlink))) {
                    unlinkAccount("facebook");
                }
                break;
            case R.id.rl_GG:
                String ggCurrentStatus = binding.tvLinkStateGg.getText().toString();
                if (TextUtils.isEmpty(ggCurrentStatus)){
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                if (ggCurrentStatus.equals(getResources().getString(R.string.link))) {
                    binding.rlGg.setEnabled(false);
                    // Asks for an ID token for the given server client id, plus email;
                    // onActivityResult forwards that ID token to loginWithGoogleToken.
                    GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID")
                            .requestEmail()
                            .build();
                    googleSignInClient = GoogleSignIn.getClient(this, signInOptions);
                    Intent intent = googleSignInClient.getSignInIntent();
                    startActivityForResult(intent, googleSignInRequestCode);
                } else if (ggCurrentStatus.equals(getResources().getString(R.string.unlink))) {
                    unlinkAccount("google");
                }
                break;
            case R.id.rl_Change_password:
                // Uses the same check as initData, so the tap opens the screen that matches the
                // label.
                if (UserSession.getInstance().hasPassword()) {
                    startChangePassword();
                } else {
                    startSetPassword();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback's activity reference, then unregisters it so the holder stops
        // delivering results to this screen.
        loginCallback.release();
        FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both rows are re-enabled whenever the activity pauses, including when a sign-in screen
        // opened from onClick comes to the front.
        binding.rlGg.setEnabled(true);
        binding.rlFb.setEnabled(true);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
