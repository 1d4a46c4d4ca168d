/*
 * Shows the signed-in account with its password row and its Facebook and Google link rows, and
 * lets the user link or unlink each provider through the presenter. On start the presenter loads
 * toggles, and showTags sets each provider row's label. A click reads that label back to decide
 * between starting a provider sign-in and unlinking. A Google sign-in returns through
 * onActivityResult with an ID token, and a Facebook sign-in returns through LoginListener with a
 * user token. Both end in presenter calls, whose callbacks flip the row label and show a toast.
 */
package com.renlera.me.android.base.base1.mine.activity;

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

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

import app.logging.Logger;

import app.core.ToastUtils;
import app.common.ToastHelper;
import app.request.SignInRequest;
import app.request.DeviceBody;
import app.batch.UserInfo2;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.binding2.ActivityUserInfomationBinding;
import app.model2.Toggle;
import app.facebook.FacebookLogin;
import app.facebook.LoginCallback;
import app.account2.UserSession;
import app.vip.presenter.ProfileContract;
import app.vip.presenter.AccountBindPresenter;
import app.login.LoginResponse;
import app.navigation.ActivityNavigator;

public class UserInfoActivity extends BaseMvpActivity<ActivityUserInfomationBinding, ProfileContract.ProfilePresenter> implements ProfileContract.ProfileView, View.OnClickListener {
    public LoginListener loginListener;
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against the literal
     * 110, so both values must change together.
     */
    public final int requestCode = 110;
    /**
     * Created only when the Google row starts a sign-in, so it stays null until then;
     * onActivityResult checks it before signing out.
     */
    public GoogleSignInClient googleSignInClient;

    @Override
    public ActivityUserInfomationBinding createBinding() {
        return ActivityUserInfomationBinding.inflate(getLayoutInflater());
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, UserInfoActivity.class);
    }

    @Override
    public void afterInitView() {
        // The presenter is used on the next line, so this constructor call must come first.
        new AccountBindPresenter(this);
        presenter.loadTags();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The password row's label depends on whether the session already has a password; the
        // click handler makes the same check to pick the screen.
        if (UserSession.getInstance().hasPassword()) {
            binding.tvPasswordState.setText(R.string.Change_password);
        } else {
            binding.tvPasswordState.setText(R.string.set_password);
        }
        binding.rlChangePassword.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.rlFb.setOnClickListener(this);
        binding.rlGg.setOnClickListener(this);
        binding.rlPassword.setOnClickListener(this);
        binding.tvAccount.setText(UserSession.getInstance().getAccount());
        // Keeps the listener in a field so onDestroy can clear its activity reference after the
        // shared Facebook helper has been given it.
        loginListener = new LoginListener(this);
        FacebookLogin.FacebookLoginHolder.getInstance().login(loginListener);
        binding.tvPassword.setText("......");
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideProfileLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showTags(List<Toggle> taglist) {
        // Only toggles keyed "facebook" or "google" are used, and others are skipped; when on is
        // true the row shows the unlink label, otherwise the link label.
        for (int i = 0; i < taglist.size(); i++) {
            if ("facebook".equals(taglist.get(i).key)) {
                if (taglist.get(i).on) {
                    showUnlinkedState(binding.tvLinkStateFb);
                } else {
                    showLinkedState(binding.tvLinkStateFb);
                }
            }
            if ("google".equals(taglist.get(i).key)) {
                if (taglist.get(i).on) {
                    showUnlinkedState(binding.tvLinkStateGg);
                } else {
                    showLinkedState(binding.tvLinkStateGg);
                }
            }
        }
    }

    @Override
    public void onTagsError() {
        ToastUtils.showToast(R.string.Net_Error);
    }

    @Override
    public void showProfileError(String field) {
        if ("facebook".equals(field)) {
            showUnlinkedState(binding.tvLinkStateFb);
        } else if ("google".equals(field)) {
            showUnlinkedState(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.link_success);
    }

    public final void openChangePassword() {
        ChangePasswordActivity.start(this);
    }

    @Override
    public void onProfileUpdated() {
        ToastUtils.showToast(R.string.unlink_failed);
    }

    @Override
    public void showProfileField(String field) {
        if ("facebook".equals(field)) {
            showLinkedState(binding.tvLinkStateFb);
        } else if ("google".equals(field)) {
            showLinkedState(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.unlink_success);
    }

    @Override
    public void onFieldError() {
        ToastUtils.showToast(R.string.link_failed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the Facebook helper first, so its own request codes are
        // handled there before the Google check.
        FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            // The Google row was disabled when the sign-in started; it is re-enabled here whether
            // the sign-in succeeded or not.
            binding.rlGg.setEnabled(true);
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed, and the catch below turns
                // that into the failure toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                if (!TextUtils.isEmpty(idToken)) {
                    // Signs the Google client out right after reading the token, so the next link
                    // attempt shows the account picker again; the sign-out runs asynchronously
                    // while the token goes to the presenter.
                    if (googleSignInClient != null) {
                        signOutGoogle();
                    }
                    loginWithToken(new DeviceBody(idToken));
                } else {
                    hideProfileLoading();
                    ToastHelper.show(R.string.loginFailed);
                }
                Logger.log("LockUGoogleLoginUtils", TextUtils.isEmpty(idToken) ? "idToken empty" : "idToken received");
            } catch (Exception e) {
                hideProfileLoading();
                ToastHelper.show(R.string.loginFailed);
            }
        }
    }

    public final void signOutGoogle() {
        // The listener is bound to this activity and logs once the sign-out task finishes, without
        // checking whether it succeeded.
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logger.log("LockUGoogleLoginUtils", "loginOutSuccess");
            }
        });
    }

    public final void loginWithToken(DeviceBody body) {
        presenter.updateCover(body);
    }

    public final void showLinkedState(TextView tv) {
        tv.setText(getResources().getString(R.string.link));
        tv.setTextColor(getResources().getColor(R.color.color_cc333333));
    }

    /**
     * Shows the unlink label in the lighter grey; onClick treats a row with this text as linked
     * and unlinks it on tap.
     */
    public final void showUnlinkedState(TextView tv) {
        tv.setText(getResources().getString(R.string.unlink));
        tv.setTextColor(getResources().getColor(R.color.color_cc999999));
    }

    public final void openSetPassword() {
        SetAccountPWBActivity.start(this);
    }

    public final void unlinkAccount(String keyAccount) {
        //解绑账号
        presenter.updateField(keyAccount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rl_FB:
                // The row's text acts as its state: it is empty until showTags or a link callback
                // has run, and is otherwise compared against the link and unlink strings.
                String linkStateFb = binding.tvLinkStateFb.getText().toString();
                if (TextUtils.isEmpty(linkStateFb)) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                if (linkStateFb.equals(getResources().getString(R.string.link)))
                {
                    // Disabled to block repeat taps while the Facebook flow is open; onPause
                    // re-enables it.
                    binding.rlFb.setEnabled(false);
                    FacebookLogin.FacebookLoginHolder.getInstance().startLogin(this);
                } else if (linkStateFb.equals(getResources().getString(R.string.unlink))) {
                    unlinkAccount("facebook");
                }
                break;
            case R.id.rl_GG:
                String linkStateGg = binding.tvLinkStateGg.getText().toString();
                if (TextUtils.isEmpty(linkStateGg)) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                if (linkStateGg.equals(getResources().getString(R.string.link))) {
                    binding.rlGg.setEnabled(false);
                    // Requests an ID token for the given server client ID together with the email;
                    // onActivityResult rejects a result whose token is empty.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                            .requestEmail()
                            .build();
                    googleSignInClient = GoogleSignIn.getClient(this, gso);
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, requestCode);
                } else if (linkStateGg.equals(getResources().getString(R.string.unlink))) {
                    unlinkAccount("google");
                }
                break;
            case R.id.rl_Change_password:
                // Chooses by the current session rather than the row label, so it is correct even
                // after the password is changed.
                if (UserSession.getInstance().hasPassword()) {
                    openChangePassword();
                } else {
                    openSetPassword();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the listener's reference is null, so a late Facebook success returns before
        // calling the presenter.
        loginListener.clearActivityRef();
        FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-enables both provider rows when the screen loses focus, so a sign-in flow left
        // without a result cannot leave them stuck disabled.
        binding.rlGg.setEnabled(true);
        binding.rlFb.setEnabled(true);
    }


    /**
     * Receives Facebook sign-in results and passes the returned user token and id to the outer
     * activity's presenter.
     */
    public class LoginListener implements LoginCallback {

        public WeakReference<UserInfoActivity> activityRef;

        public LoginListener(UserInfoActivity mainActivity) {
            this.activityRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void onSuccess(LoginResponse response) {
            // A null response or a response without user info counts as a failed login.
            if (null != response && null != response.userInfo) {
                UserInfo2 userInfo = response.userInfo;
                // Logs the Facebook session out once a token is received, before the activity
                // check, so this happens even when the screen is already gone.
                if (!TextUtils.isEmpty(userInfo.token)) {
                    FacebookLogin.FacebookLoginHolder.getInstance().logout();
                }
                // Both checks are needed: clearActivityRef sets the field to null, and the
                // referent may already have been collected.
                if (activityRef == null || activityRef.get() == null) {
                    return;
                }
                SignInRequest loginRequest = new SignInRequest(userInfo.token, userInfo.userId);
                presenter.updateProfile(loginRequest);
            } else {
                ToastHelper.show(R.string.loginFailed);
            }
        }

        @Override
        public void onCancel() {
            ToastHelper.show(R.string.loginFailed);
        }

        @Override
        public void onError(FacebookException error) {
            ToastHelper.show(R.string.loginFailed);
            // Only authorization errors trigger a logout, and only when a current user exists;
            // every error still shows the failure toast first.
            if (error instanceof FacebookAuthorizationException) {
                if (UserInfo2.getCurrent() != null) {
                    FacebookLogin.FacebookLoginHolder.getInstance().logout();
                }
            }
        }

        public void clearActivityRef() {
            activityRef.clear();
            activityRef = null;
        }
    }

}
