package network;

import io.reactivex.ObservableSource;

/**
 * Stand-in for RxJava 2's io.reactivex.Observable under the invented name network.Call that some API
 * services return; a real Observable (an ml.l_2), built by the RxJava2 call adapter stand-in
 * (xq.h_2) around the request.
 */
public class Call<T> extends ml.l_2<T> {

    public Call(ObservableSource<T> source) {
        super(source);
    }
}
