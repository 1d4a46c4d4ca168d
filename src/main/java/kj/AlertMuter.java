package kj;

/**
 * Sound and vibration switches for message alerts; MessageNotifier2 mutes both while the app is in
 * front. No alert in the build plays a sound or vibrates, so the switches are only kept.
 */
public class AlertMuter {

    private static final AlertMuter INSTANCE = new AlertMuter();

    public boolean soundMuted;
    public boolean vibrationMuted;

    public static AlertMuter instance() {
        return INSTANCE;
    }

    public void setSoundMuted(boolean muted) {
        soundMuted = muted;
    }

    public void setVibrationMuted(boolean muted) {
        vibrationMuted = muted;
    }
}
