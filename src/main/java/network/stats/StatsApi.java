package network.stats;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.request.LoginResult;

import io.reactivex.Observable;

import zq.a_2;
import zq.o_2;

/**
 * Single endpoint that posts the login result and answers with settings.
 */
public interface StatsApi {

    @o_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    Observable<ApiResponse<Settings>> queryStats(@a_2 LoginResult value);


}
