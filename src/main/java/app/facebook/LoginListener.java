/*
 * Receives the three outcomes of a login: success with its response, cancel, or error.
 */
package app.facebook;

import com.facebook.FacebookException;
import app.login.LoginResponse;

public interface LoginListener {
    void onSuccess(LoginResponse loginResponse);

    void onCancel();

    void onError(FacebookException loginError);
}
