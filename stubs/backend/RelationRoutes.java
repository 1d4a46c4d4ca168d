/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the relation endpoints: block,
 * report, follow, visitors, relation lists and ratings (keys K14, K21, K27, K32-K36, K40, K58, K59).
 * Register each endpoint in {@link #register()} as the core's class comment says.
 */
package backend;

final class RelationRoutes {

    private RelationRoutes() {
    }

    static void register() {
    }
}
