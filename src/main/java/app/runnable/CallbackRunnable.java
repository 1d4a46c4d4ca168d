package app.runnable;

/**
 * A {@link Runnable} that calls {@link DeviceIdProvider#process} with the given provider.
 */
public final class CallbackRunnable implements Runnable {
    public final DeviceIdProvider caller;

    /**
     * Holds the provider so the task can be posted now and call back into it later.
     */
    public CallbackRunnable(DeviceIdProvider caller) {
        this.caller = caller;
    }

    @Override
    public final void run() {
        DeviceIdProvider.process(this.caller);
    }
}
