/*
 * Base for Parcelable saved state that wraps a parent's state. A shared EMPTY_STATE marker stands
 * in where there is no parent state: passing it to the constructor stores null, and a null read
 * from a Parcel becomes the marker.
 */
package parcel;

import creators.IndexedCreator;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {

    public static final Parcelable.Creator<AbsSavedState> CREATOR;
    public static final EmptyState EMPTY_STATE;
    public final Parcelable superState;

    public AbsSavedState() {
        this.superState = null;
    }

    public AbsSavedState(Parcelable superState) {
        // A missing parent state must be passed as EMPTY_STATE, not null.
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        } else {
            this.superState = (Parcelable)(superState == EMPTY_STATE ? null : superState);
        }
    }

    public AbsSavedState(Parcel source, ClassLoader loader) {
        final Parcelable superState = source.readParcelable(loader);
        this.superState = superState != null ? (Parcelable)superState : EMPTY_STATE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null superState is written as null, which the Parcel constructor turns back into
        // EMPTY_STATE.
        dest.writeParcelable(this.superState, flags);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    static {
        EMPTY_STATE = new EmptyState();
        CREATOR = new IndexedCreator(3);
    }
}
