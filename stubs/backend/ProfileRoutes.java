/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the profile endpoints: user
 * profile pages, my account, album, level, bind-phone and uploads (keys K11, K13, K22-K26, K30, K53-K55).
 * Register each endpoint in {@link #register()} as the core's class comment says.
 */
package backend;

final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register() {
    }
}
