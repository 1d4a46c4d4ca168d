/*
 * Lets the signed-in user link or unlink Facebook and Google accounts and reach the password
 * screens. On view setup the presenter loads a toggle list, and showFriendList writes each
 * provider's state as the link or unlink text of its row. onClick later reads that same text to
 * decide whether to start a sign-in or an unlink. Facebook results come back through
 * WeakLoginListener, which passes the token and user id to presenter.saveProfile. Google results
 * arrive in onActivityResult and go to presenter.loadSettings, and the presenter answers through
 * the View2 callbacks, which rewrite the row text and show toasts.
 */
package com.renlera.me.android.base.base4.mine.activity;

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
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;
import presenter.LoginPresenter;
import presenter.ProfileSettingsContract;
import toast.ToastHelper;
import util.ToastUtils;

import annotation.NonNull;
import log.Logger;
import login.LoginResponse;
import navigation.ActivityNavigator;

import java.lang.ref.WeakReference;
import java.util.List;

public class UserInfoActivity extends BaseMvpActivity<ActivityUserInfomationBinding, ProfileSettingsContract.Presenter> implements View.OnClickListener, ProfileSettingsContract.View2 {
    /**
     * Created only when the user starts a Google link, and used in onActivityResult to sign out
     * after a token is read; null until the first Google link tap.
     */
    public GoogleSignInClient googleSignInClient;

    public static void start(Context context) {
        ActivityNavigator.start(context, UserInfoActivity.class);
    }

    @Override
    public ActivityUserInfomationBinding createBinding() {
        return ActivityUserInfomationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // presenter is used on the next line, so it must be assigned by the time this constructor
        // returns.
        new LoginPresenter(this);
        // The reply lands in showFriendList or onFriendListError; until it arrives both link-state
        // texts stay empty, and a tap on either row only shows the network error toast.
        presenter.loadFriendList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The wording chosen here matches the branch onClick takes for rl_Change_password, which
        // checks the same flag.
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
        // The listener is kept in a field so onDestroy can clear it; registering it here lets
        // Facebook results reach this screen whenever logInWithPermissions is called later.
        loginListener = new WeakLoginListener(this);
        FacebookLogin.Companion.getInstance().login(loginListener);
        binding.tvPassword.setText("......");
    }

    public WeakLoginListener loginListener;
    /**
     * Request code for the Google sign-in intent, so onActivityResult can tell its result apart
     * from the Facebook results it also forwards.
     */
    public final int requestCodeGoogle = 110;

    /**
     * Sends the Google ID token to the presenter; the outcome comes back through the View2
     * callbacks.
     */
    public final void loginWithToken(DeviceBody body) {
        presenter.loadSettings(body);
    }

    public final void goSetPassword() {
        // Redirect to set password page
        SetAccountPWBActivity.start(this);
    }

    public final void goChangePassword(){
        ChangePasswordActivity.start(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_backUp) {
            finish();
        } else if (id == R.id.rl_FB) {
            // The row text doubles as state: empty means the toggle list has not loaded, the link
            // string starts linking, the unlink string removes the link, and any other text does
            // nothing.
            String tvLinkStateFB = binding.tvLinkStateFb.getText().toString();
            if (TextUtils.isEmpty(tvLinkStateFB)) {
                ToastUtils.showToast(R.string.networkerr);
                return;
            } else if (tvLinkStateFB.equals(getResources().getString(R.string.link))) {
                // Disabled to block repeat taps while the Facebook flow runs; onPause turns it
                // back on.
                binding.rlFb.setEnabled(false);
                FacebookLogin.Companion.getInstance().logInWithPermissions(this);
            } else if (tvLinkStateFB.equals(getResources().getString(R.string.unlink))) {
                unlinkAccount("facebook");
            }
        } else if (id == R.id.rl_GG) {
            String tvLinkStateGG = binding.tvLinkStateGg.getText().toString();
            if (TextUtils.isEmpty(tvLinkStateGG)) {
                ToastUtils.showToast(R.string.networkerr);
                return;
            } else if (tvLinkStateGG.equals(getResources().getString(R.string.link))) {
                binding.rlGg.setEnabled(false);
                // The client is built on each link tap and asks for an ID token and email, because
                // onActivityResult reads the ID token for the backend call.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                        .requestEmail()
                        .build();
                googleSignInClient = GoogleSignIn.getClient(this, gso);
                Intent signInIntent = googleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, requestCodeGoogle);
            } else if (tvLinkStateGG.equals(getResources().getString(R.string.unlink))) {
                unlinkAccount("google");
            }
        } else if (id == R.id.rl_Change_password) {
            if (UserSession.getInstance().hasPassword()) {
                goChangePassword();
            } else {
                goSetPassword();
            }
        }

    }

    /**
     * deviceType is the provider key, facebook or google, the same keys that showFriendList,
     * showToast and showErrorMessage compare against.
     */
    public final void unlinkAccount(String deviceType) {
        presenter.updateNickname(deviceType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first for every result so the Facebook SDK can finish its own flow; the Google
        // branch runs only for requestCodeGoogle.
        FacebookLogin.Companion.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeGoogle) {
            // Re-enabled whatever the outcome, undoing the disable done on the tap.
            binding.rlGg.setEnabled(true);
            try {
                // getResult throws when the sign-in task failed, which lands in the catch below.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String token = account.getIdToken();
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    ToastHelper.show(R.string.loginFailed);
                } else {
                    // Signs the Google client out once the token string is in hand; the string
                    // already read is still sent below.
                    if (googleSignInClient != null) {
                        signOutGoogle();
                    }
                    loginWithToken(new DeviceBody(token));
                }
                // Logs only whether a token arrived, never its value.
                Logger.debug("LockUGoogleLoginUtils", TextUtils.isEmpty(token) ? "idToken empty" : "idToken received");
            } catch (Exception e) {
                hideLoading();
                ToastHelper.show(R.string.loginFailed);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak reference makes a late onSuccess skip the saveProfile call; the
        // callback is then unregistered from the shared FacebookLogin instance.
        loginListener.clearActivity();
        FacebookLogin.Companion.getInstance().unregisterCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both rows are re-enabled whenever the screen pauses, which includes the moment a sign-in
        // screen opens over it.
        binding.rlGg.setEnabled(true);
        binding.rlFb.setEnabled(true);
    }

    @Override
    public void showFriendList(List<Toggle> friendList) {
        // Only entries keyed facebook or google are used: on true the row offers unlink, on false
        // it offers link. If a key appears twice, the later entry wins. Example: [facebook on,
        // google off] gives Facebook the unlink text and Google the link text.
        for (int i = 0; i < friendList.size(); i++) {
            if ("facebook".equals(friendList.get(i).key)) {
                if (friendList.get(i).on) {
                    setUnlinkedStyle(binding.tvLinkStateFb);
                } else {
                    setLinkedStyle(binding.tvLinkStateFb);
                }
            }
            if ("google".equals(friendList.get(i).key)) {
                if (friendList.get(i).on) {
                    setUnlinkedStyle(binding.tvLinkStateGg);
                } else {
                    setLinkedStyle(binding.tvLinkStateGg);
                }
            }
        }
    }

    @Override
    public void onFriendListError() {
        ToastUtils.showToast(R.string.Net_Error);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.showToast(R.string.unlink_failed);
    }

    @Override
    public void onDataEmpty() {
        ToastUtils.showToast(R.string.link_failed);
    }

    /**
     * Puts the unlink wording on the named provider's row and shows the link-success toast; a type
     * that is neither key only gets the toast.
     */
    @Override
    public void showToast(String type) {
        if ("facebook".equals(type)) {
            setUnlinkedStyle(binding.tvLinkStateFb);
        } else if ("google".equals(type)) {
            setUnlinkedStyle(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.link_success);
    }

    /**
     * Puts the link wording back on the named provider's row and shows the unlink-success toast; a
     * type that is neither key only gets the toast.
     */
    @Override
    public void showErrorMessage(String type) {
        if ("facebook".equals(type)) {
            setLinkedStyle(binding.tvLinkStateFb);
        } else if ("google".equals(type)) {
            setLinkedStyle(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.unlink_success);
    }

    /**
     * Sets the exact link string that onClick compares against, so a tap on this row then starts a
     * sign-in.
     */
    public final void setLinkedStyle(TextView tv) {
        tv.setText(getResources().getString(R.string.link));
        tv.setTextColor(getResources().getColor(R.color.color_cc333333));
    }

    /**
     * Sets the exact unlink string that onClick compares against, so a tap on this row then calls
     * unlinkAccount.
     */
    public final void setUnlinkedStyle(TextView tv) {
        tv.setText(getResources().getString(R.string.unlink));
        tv.setTextColor(getResources().getColor(R.color.color_cc999999));
    }

    /**
     * The completion listener is bound to this activity and only logs; the task result is not
     * checked.
     */
    public final void signOutGoogle() {
        googleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Logger.debug("LockUGoogleLoginUtils", "loginOutSuccess");
                    }
                });
    }

    /**
     * Receives Facebook login results for this screen; the activity is reached through
     * activityRef, which clearActivity empties on destroy.
     */
    public class WeakLoginListener implements LoginListener {
        public WeakReference<UserInfoActivity> activityRef;

        public WeakLoginListener(UserInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LoginResponse loginResponse) {
            if (loginResponse != null) {
                UserInfo2 userInfo = loginResponse.userInfo;
                if (userInfo != null) {
                    // A non-empty token logs the Facebook session out before the request is built;
                    // the token value is still sent below.
                    if (!TextUtils.isEmpty(userInfo.token)) {
                        FacebookLogin.Companion.getInstance().logOut();
                    }
                    // activityRef is null after clearActivity and its referent may already be
                    // collected, so both are checked before saveProfile is called.
                    if (activityRef != null) {
                        UserInfoActivity activity = activityRef.get();
                        if (activity != null) {
                            SignInRequest request = new SignInRequest(userInfo.token, userInfo.userId);
                            presenter.saveProfile(request);
                        }
                    }
                } else {
                    ToastHelper.show(R.string.loginFailed);
                }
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
            // An authorization error while a current user exists also logs Facebook out; other
            // errors only show the toast.
            if (error instanceof FacebookAuthorizationException && UserInfo2.getCurrent() != null) {
                FacebookLogin.Companion.getInstance().logOut();
            }
        }

        /**
         * After this, onSuccess sees a null activityRef and makes no presenter call.
         */
        public void clearActivity() {
            activityRef.clear();
            activityRef = null;
        }
    }
}
