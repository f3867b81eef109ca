// Stand-in for an R8-merged Parcelable.Creator: kind 3 reads parcel.AbsSavedState, kind 12 GetServiceResponse.
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.service.client.GetServiceResponse;
import parcel.AbsSavedState;

public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        if (this.kind == 3) {
            // An AbsSavedState read without a subclass has no parent state: it is the empty one.
            if (source.readParcelable(null) != null) {
                throw new IllegalStateException("superState must be null");
            }
            return AbsSavedState.EMPTY_STATE;
        }
        throw new UnsupportedOperationException("No reader for kind " + this.kind);
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 3:
                return new AbsSavedState[size];
            case 12:
                return new GetServiceResponse[size];
            default:
                return new Object[size];
        }
    }
}
