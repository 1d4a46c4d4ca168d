package app.api;

import ml.l_2;

import app.request.LoginResult;

import app.model2.ApiResponse;
import app.model2.Settings;

import zq.a_2;
import zq.o_2;

public interface ApiService {
    /**
     * Path segments are kept exactly as the server expects; the request object is sent as the
     * body.
     */
    @o_2("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==")
    l_2<ApiResponse<Settings>> queryList(@a_2 LoginResult request);
}
