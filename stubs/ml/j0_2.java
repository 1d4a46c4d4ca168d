package ml;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

/**
 * Stand-in for RxJava 2's io.reactivex.Scheduler under the renamed name ml.j0_2: a real Scheduler
 * that hands its work on to the scheduler it wraps, so it can be passed to real RxJava and Retrofit.
 */
public class j0_2 extends Scheduler {

    public final Scheduler scheduler;

    public j0_2(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Worker createWorker() {
        return scheduler.createWorker();
    }

    @Override
    public long now(TimeUnit unit) {
        return scheduler.now(unit);
    }
}
