// Stand-in for the Mobile Ads remote ad listener (compile only).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface mb {
    void b() throws RemoteException;

    void p() throws RemoteException;
}
