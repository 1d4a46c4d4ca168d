/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the call area's data: the quick
 * replies the video call screen offers, by the type the app asks for (the call screen asks for type 1).
 * Reached with {@code Backend.state().area(CallState.class)}; tests and the start command may put others there.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CallState {

    public final Map<Integer, List<String>> quickReplies = new HashMap<>();

    public CallState() {
        quickReplies.put(1, new ArrayList<>(List.of("Hi, nice to meet you!", "Where are you from?", "You look great")));
    }
}
