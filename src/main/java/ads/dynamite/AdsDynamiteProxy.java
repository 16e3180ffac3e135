/*
 * Client-side binder proxy whose methods create ad objects in another module. Each method writes
 * the given object, the fixed string com.google.android.gms.ads.dynamite and its other arguments
 * into a parcel from V in a set order. It then passes the parcel to U with a per-method code and
 * hands the returned parcel to i2_2.q for the RemoteObject. Parcels are read back in write order,
 * so the order and the code must match what the receiving side expects.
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

public final class AdsDynamiteProxy extends pg {
    public final RemoteObject createAdWithContext(LocalObject ctx, int clientVersion, LocalObject extra) throws RemoteException {
        Parcel parcel = V();
        ParcelUtil.writeInterface(parcel, ctx);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        parcel.writeInt(clientVersion);
        ParcelUtil.writeInterface(parcel, extra);
        // The codes here are 8, 7, 2 and 4, one per method; changing one sends the call to a
        // different remote method.
        parcel = this.U(parcel, 8);
        return i2_2.q(parcel);
    }

    public final RemoteObject createAdWithTimeout(LocalObject ctx, boolean debug, long timeout) throws RemoteException {
        Parcel parcel = V();
        ParcelUtil.writeInterface(parcel, ctx);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        // The boolean travels as an int, 1 for true and 0 for false, followed by the timeout as a
        // long.
        parcel.writeInt(debug ? 1 : 0);
        parcel.writeLong(timeout);
        parcel = this.U(parcel, 7);
        return i2_2.q(parcel);
    }

    public final RemoteObject createBannerCreator(LocalObject ctx, int clientVersion) throws RemoteException {
        Parcel parcel = V();
        ParcelUtil.writeInterface(parcel, ctx);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        parcel.writeInt(clientVersion);
        parcel = this.U(parcel, 2);
        return i2_2.q(parcel);
    }

    public final RemoteObject createInterstitialCreator(LocalObject creator, int clientVersion) throws RemoteException {
        Parcel parcel = V();
        ParcelUtil.writeInterface(parcel, creator);
        parcel.writeString("com.google.android.gms.ads.dynamite");
        parcel.writeInt(clientVersion);
        parcel = this.U(parcel, 4);
        return i2_2.q(parcel);
    }

    public AdsDynamiteProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
