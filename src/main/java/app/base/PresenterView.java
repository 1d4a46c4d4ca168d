/*
 * A contract that lets a presenter attach itself to its view.
 */
package app.base;

public interface PresenterView<P> {

    void setPresenter(P presenter);
}
