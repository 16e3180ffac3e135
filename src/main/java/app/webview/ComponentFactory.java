/*
 * Builds one of three objects on each call to c(), chosen by the type code fixed at construction.
 * Code 0 makes a SignalSettings from the provider's context, the experiment ids held by
 * client.ClientSingletons and the supplier's value. Code 1 makes a v4.ClientContext from the
 * provider's context and the supplier's version info. Any other code makes a SignalService from
 * the context, the supplier's component and zw.a. Each call creates a new object; nothing is
 * cached.
 */
package app.webview;

import android.content.Context;

import com.google.android.gms.internal.ads.a10;
import com.google.android.gms.internal.ads.bs1;
import com.google.android.gms.internal.ads.pd0;
import com.google.android.gms.internal.ads.sk;
import com.google.android.gms.internal.ads.tk0;
import com.google.android.gms.internal.ads.u00;
import com.google.android.gms.internal.ads.vk;
import com.google.android.gms.internal.ads.wr1;
import com.google.android.gms.internal.ads.xr1;
import com.google.android.gms.internal.ads.yw;
import com.google.android.gms.internal.ads.zw;

public final class ComponentFactory implements xr1 {
    public final int type;
    public final u00 contextProvider;
    public final bs1 supplier;

    public ComponentFactory(u00 contextProvider, bs1 supplier, int type) {
        this.type = type;
        this.contextProvider = contextProvider;
        this.supplier = supplier;
    }

    @Override
    public final Object c() {
        u00 contextProvider = this.contextProvider;
        bs1 supplier = this.supplier;
        // The supplier is cast to a10 for codes 0 and 1 and to wr1 otherwise, so a supplier of the
        // wrong class for its code fails with ClassCastException only when c() runs, not at
        // construction.
        switch (this.type) {
            case 0:
                Context context = contextProvider.a();
                sk flag = vk.a;
                return new SignalSettings(context, client.ClientSingletons.instance.experiments.getIds(), ((a10) supplier).a());
            case 1:
                return new v4.ClientContext(
                        (Context) contextProvider.c(),
                        (info.VersionInfo) ((a10) supplier).c());
            default:
                Context appContext = contextProvider.a();
                pd0 component = (pd0) ((wr1) supplier).c();
                yw dependency = zw.a;
                tk0.w(dependency);
                return new SignalService(appContext, component, dependency);
        }
    }
}
