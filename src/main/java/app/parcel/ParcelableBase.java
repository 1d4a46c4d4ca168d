/*
 * Base class for parcelable types whose describeContents always reports 0, meaning no special
 * contents.
 */
package app.parcel;

public abstract class ParcelableBase implements ParcelableType {
    @Override
    public final int describeContents() {
        return 0;
    }
}
