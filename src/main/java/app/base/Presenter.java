/*
 * A contract with one hook, onDestroy, used to release presenter resources.
 */
package app.base;

public interface Presenter {
    void onDestroy();
}
