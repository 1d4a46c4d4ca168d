/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the payment endpoints: history,
 * gifts, products, VIP goods, pay channels and orders (keys K38, K39, K41-K47).
 * Register each endpoint in {@link #register()} as the core's class comment says.
 */
package backend;

final class PayRoutes {

    private PayRoutes() {
    }

    static void register() {
    }
}
