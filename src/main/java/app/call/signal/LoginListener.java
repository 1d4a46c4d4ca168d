/*
 * Single callback receiving an account and a token after login.
 */
package app.call.signal;

public interface LoginListener {

    void onUserLogined(String account, String token1);

}
