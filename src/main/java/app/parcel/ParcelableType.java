/*
 * Marker interface that groups the app's types under Android's Parcelable contract.
 */
package app.parcel;

import android.os.Parcelable;

public interface ParcelableType extends Parcelable {
}
