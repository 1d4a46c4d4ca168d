package app.api7;

import io.reactivex.Observable;

import app.model2.ApiResponse;
import app.model2.Settings;

import app.request.LoginResult;

import zq.o_2;

/**
 * The endpoint path is kept exactly as written; the request body is the LoginResult.
 */
public interface ApiService {
    @o_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    Observable<ApiResponse<Settings>> fetchDetail(@zq.a_2 LoginResult loginResult);
}
