/*
 * Parcelable response that carries extras, an array of features, a version and connection info.
 * writeToParcel writes these as numbered fields 1 to 4. It opens a header with beginHeader and
 * closes it with finishHeader, passing the position that beginHeader returned. The CREATOR is an
 * IndexedCreator built with 12.
 */
package app.service.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import common.Feature;

import safeparcel.SafeParcelableBase;

import creators.IndexedCreator;

import parcelio.ParcelWriter;

public final class GetServiceResponse extends SafeParcelableBase {
    public static final Parcelable.Creator<GetServiceResponse> CREATOR = new IndexedCreator(12);
    public Bundle extras;
    public Feature[] features;
    public int version;
    public ConnectionInfo connectionInfo;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // 20293 marks the start of the object header
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 1, this.extras);
        ParcelWriter.writeTypedArray(parcel, 2, this.features, flags);
        int version = this.version;
        // The int field is written by hand: first a size header for field 3 that declares 4 bytes,
        // then the raw int value.
        ParcelWriter.writeSizeHeader(parcel, 3, 4);
        parcel.writeInt(version);
        ParcelWriter.writeParcelable(parcel, 4, this.connectionInfo, flags);
        // Must run after every field has been written, so the header covers the whole body.
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
