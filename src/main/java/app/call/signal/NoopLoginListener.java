/*
 * LoginListener whose callback does nothing, usable as a default.
 */
package app.call.signal;

public class NoopLoginListener implements LoginListener {

    @Override
    public void onUserLogined(String account, String token) {

    }

}
