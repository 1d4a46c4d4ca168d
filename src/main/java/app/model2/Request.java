/*
 * Request with an action and Message2 items; Gson skips the static action names.
 */
package app.model2;

import java.util.List;

public class Request {

    public static String REFRESH_ACTION = "refresh";
    public static String LOAD_ACTION = "load";
    public String action;
    public List<Message2> items;
}
