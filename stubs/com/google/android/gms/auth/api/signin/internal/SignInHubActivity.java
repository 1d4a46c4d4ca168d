package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Sign-In's service side (play-services-auth 20.7.0's SignInHubActivity, the
 * screen GoogleSignInClient.getSignInIntent() opens and that talks to Google Play services; no
 * account service answers here). The app keeps the real GoogleSignIn API. Started with the sign-in
 * intent, this screen answers as the signed-in test account {@link #TEST_EMAIL} would: it finishes
 * with RESULT_OK and the result GoogleSignIn.getSignedInAccountFromIntent(data) reads, an account
 * whose id token is "test-google-id-token:&lt;email&gt;".
 */
public class SignInHubActivity extends FragmentActivity {
    /** The e-mail address of the test account. */
    public static final String TEST_EMAIL = "test.user@example.com";
    /** Id tokens are this prefix followed by the account's e-mail address. */
    public static final String ID_TOKEN_PREFIX = "test-google-id-token:";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        try {
            GoogleSignInAccount account = GoogleSignInAccount.zab(new JSONObject()
                    .put("id", "100000000000000000001")
                    .put("tokenId", ID_TOKEN_PREFIX + TEST_EMAIL)
                    .put("email", TEST_EMAIL)
                    .put("displayName", "Test User")
                    .put("givenName", "Test")
                    .put("familyName", "User")
                    .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                    .put("obfuscatedIdentifier", "test-account")
                    .put("grantedScopes", new JSONArray().put("email").put("profile").put("openid"))
                    .toString());
            data.putExtra("googleSignInAccount", account);
            data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
            setResult(Activity.RESULT_OK, data);
        } catch (JSONException e) {
            data.putExtra("googleSignInStatus", Status.RESULT_INTERNAL_ERROR);
            setResult(Activity.RESULT_CANCELED, data);
        }
        finish();
    }
}
