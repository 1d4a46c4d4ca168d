/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: how long each user has been
 * online, as the app's heartbeat reports it. Reached with {@code Backend.state().area(PresenceState.class)}.
 */
package backend;

import java.util.HashMap;
import java.util.Map;

public final class PresenceState {

    /** Seconds online by user id, the sum of the heartbeats' intervals. */
    public final Map<Integer, Integer> onlineSeconds = new HashMap<>();
}
