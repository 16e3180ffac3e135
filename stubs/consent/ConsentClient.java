// Stand-in for the consent SDK's client for one context.
package consent;

import android.content.Context;

import input.DpadDecoder;
import options.IntOption;

public final class ConsentClient {
    public final Context context;
    public final IntOption option;
    public final DpadDecoder params;

    public ConsentClient(Context context, IntOption option, DpadDecoder params) {
        this.context = context;
        this.option = option;
        this.params = params;
    }
}
