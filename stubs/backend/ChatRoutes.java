/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the chat module's server API used
 * by com.renlera.me.android.chat.ChatApiImpl (gifts, balance, private-photo unlock, batch profiles ...) and keys
 * K44, K56, K57, K60.
 * Register each endpoint in {@link #register()} as the core's class comment says.
 */
package backend;

final class ChatRoutes {

    private ChatRoutes() {
    }

    static void register() {
    }
}
