package kj;

/**
 * The IM SDK's sound and vibration switches for its own message alerts. MessageNotifier2 turns
 * them off while the app shows messages itself; the SDK stand-in plays no alerts, so they are only
 * kept.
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
