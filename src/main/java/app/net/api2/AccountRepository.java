/*
 * Eagerly built singleton that holds one Retrofit proxy of AccountService, created from the shared
 * ServiceFactory client when the class is first loaded; callers reach the endpoints through
 * getService.
 */
package app.net.api2;

import app.net3.ServiceFactory;

public class AccountRepository {
    public static final AccountRepository instance = new AccountRepository();

    public static AccountRepository getInstance() {
        return instance;
    }

    public final AccountService service;

    public AccountRepository() {
        service = ServiceFactory.getRetrofit().create(AccountService.class);
    }

    public AccountService getService() {
        return service;
    }
}
