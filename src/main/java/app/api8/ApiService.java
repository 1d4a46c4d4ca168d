/*
 * Declares the remote call that posts an integer-valued request body and emits a single response
 * wrapping a list of participants.
 */
package app.api8;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import app.model2.ApiResponse;
import app.model2.Participant;
import io.reactivex.Observable;
import app.request.IntValue;

public interface ApiService {
    @POST("/WNWoleb94At1vtDVf9LL3w==/RHth_cVz_prbsInzYh6KAOdiaKQiivIo5FVVfFY7ELM=")
    Observable<ApiResponse<List<Participant>>> getImageList(@Body IntValue request);
}
