package wq;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Stand-in for Retrofit 2's retrofit2.HttpException under the renamed name wq.h_2 (a real
 * HttpException); a is code. The RxJava2 call adapter stand-in (xq.h_2) reports non-2xx answers
 * with it.
 */
public class h_2 extends HttpException {

    public h_2(Response<?> response) {
        super(response);
    }

    /**
     * code: the HTTP status.
     */
    public int a() {
        return code();
    }
}
