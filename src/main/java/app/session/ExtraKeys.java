/*
 * Shared string key constants; interface fields are implicitly public static final.
 */
package app.session;

public interface ExtraKeys {

    String WIDTH = "width";
    String HEIGHT = "height";
    String REASON = "reason";

}
