// Stand-in for the Google Mobile Ads SDK's media view delegate.
package nativead;

import android.os.RemoteException;

public interface MediaViewDelegate {
    void setMediaContent(Object mediaContent) throws RemoteException;
}
