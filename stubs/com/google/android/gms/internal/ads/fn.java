// Stand-in for the Google Mobile Ads SDK's media view delegate.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface fn {
    void k3(Object mediaContent) throws RemoteException;
}
