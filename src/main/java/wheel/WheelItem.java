package wheel;

/**
 * One row of a {@link com.renlera.me.android.common.view.WheelView}: the text it shows.
 */
public class WheelItem {

    public final String label;

    public WheelItem(String label) {
        this.label = label;
    }
}
