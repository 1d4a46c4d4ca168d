/*
 * Eager singleton holding one PaymentService proxy built from the shared Retrofit instance. Unlike
 * ApiRepository, it hands out the service itself through getApi() or the public field instead of
 * forwarding each call.
 */
package app.api13;

import app.net3.ServiceFactory;

public class PaymentRepository {
    public final PaymentService api;

    public PaymentRepository() {
        api = ServiceFactory.getRetrofit().create(PaymentService.class);
    }


    public static final PaymentRepository INSTANCE = new PaymentRepository();

    public static PaymentRepository getInstance() {
        return INSTANCE;
    }

    public PaymentService getApi() {
        return api;
    }

}
