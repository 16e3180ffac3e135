// Stand-in for the Play Billing library's empty immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class v_2 {
    public static final List<Object> s = Collections.emptyList();

    private v_2() {
    }
}
