/*
 * Eagerly built singleton exposing one Retrofit proxy of MiscService, created from
 * ServiceFactory's shared client when the class loads.
 */
package app.net.api2;

import app.net3.ServiceFactory;

public class MiscRepository {
    public static final MiscRepository instance = new MiscRepository();

    public static MiscRepository getInstance() {
        return instance;
    }

    public final MiscService service;

    public MiscRepository() {
        service = ServiceFactory.getRetrofit().create(MiscService.class);
    }

    public MiscService getService() {
        return service;
    }
}
