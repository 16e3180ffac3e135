/*
 * Follows the same parcel pattern as AdsDynamiteProxy for two more creators. Each writes the first
 * object, the fixed package string, the client version and an extra object, in that order, then
 * passes the parcel to U and hands the reply to i2_2.q.
 */
package ads.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelUtil;

import com.google.android.gms.internal.ads.pg;
import com.google.android.gms.internal.play_billing.i2_2;

import wrapper.LocalObject;
import wrapper.RemoteObject;

public final class AdsDynamiteProxyV2 extends pg {
    public final RemoteObject createNativeCreator(LocalObject creator, int clientVersion, LocalObject extra) throws RemoteException {
        Parcel parcel = V();
        ParcelUtil.writeInterface(parcel, creator);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        parcel.writeInt(clientVersion);
        ParcelUtil.writeInterface(parcel, extra);
        // The native creator uses code 2 and the rewarded creator code 3, with the same four-field
        // layout.
        parcel = this.U(parcel, 2);
        return i2_2.q(parcel);
    }

    public final RemoteObject createRewardedCreator(LocalObject ctx, int clientVersion, LocalObject extra) throws RemoteException {
        Parcel parcel = V();
        ParcelUtil.writeInterface(parcel, ctx);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        parcel.writeInt(clientVersion);
        ParcelUtil.writeInterface(parcel, extra);
        parcel = this.U(parcel, 3);
        return i2_2.q(parcel);
    }

    public AdsDynamiteProxyV2(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
