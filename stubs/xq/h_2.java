package xq;

import io.reactivex.Scheduler;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Stand-in for Retrofit's adapter-rxjava2 RxJava2CallAdapterFactory under the renamed name xq.h_2;
 * f is createWithScheduler. It hands back the real factory.
 */
public final class h_2 {

    /**
     * createWithScheduler: requests are subscribed on the given scheduler.
     */
    public static RxJava2CallAdapterFactory f(Scheduler scheduler) {
        return RxJava2CallAdapterFactory.createWithScheduler(scheduler);
    }
}
