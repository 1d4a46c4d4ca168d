/*
 * Builds one AccountApi proxy through ServiceFactory when constructed, and shares a ready instance
 * through INSTANCE.
 */
package api4;

import app.net3.ServiceFactory;

public class AccountApiClient {
    public static final AccountApiClient INSTANCE = new AccountApiClient();


    public final AccountApi api;


    public AccountApiClient() {
        // Also runs while the class loads, because INSTANCE is created then.
        api = ServiceFactory.getInstance().create(AccountApi.class);
    }

    public static AccountApiClient getInstance() {
        return INSTANCE;
    }

    public AccountApi getApi() {
        return api;
    }
}
