/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the analytics events the app
 * reported, in the order they came. Reached with {@code Backend.state().area(AnalyticsState.class)}.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import tracking.EventRequest;

public final class AnalyticsState {

    public final List<EventRequest> events = new ArrayList<>();
}
