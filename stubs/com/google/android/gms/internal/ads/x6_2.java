// Stand-in for the Play Billing library: a purchase flow's parameters.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class x6_2 {
    public boolean o;
    public Object p;
    public ArrayList<Object> r;
    public List<?> q_3;

    public x6_2(int flags) {
    }
}
