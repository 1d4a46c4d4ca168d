package app.model2;

/**
 * Which sign-in buttons the entrance screen shows.
 */
public class ActionResult {
    public boolean fbVisible;
    public boolean ggVisible;

    public ActionResult(boolean fbVisible, boolean ggVisible) {
        this.fbVisible = fbVisible;
        this.ggVisible = ggVisible;
    }
}
