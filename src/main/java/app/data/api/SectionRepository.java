/*
 * Holds one SectionApi created at class load from ServiceFactory's Retrofit instance. Callers
 * reach the endpoints through getInstance().getApi() and must subscribe to each returned
 * Observable.
 */
package app.data.api;

import app.net3.ServiceFactory;

public class SectionRepository {

    public final SectionApi api;
    public static final SectionRepository instance = new SectionRepository();

    public static SectionRepository getInstance() {
        return instance;
    }

    public SectionRepository() {
        api = ServiceFactory.getRetrofit().create(SectionApi.class);
    }

    public SectionApi getApi() {
        return api;
    }
}
