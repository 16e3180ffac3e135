// Stand-in for the Play Billing library's immutable list copy.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class q_2 {
    private q_2() {
    }

    public static <T> List<T> j(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
