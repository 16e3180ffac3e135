/*
 * Maps a string value over a fixed list of URIs: apply returns a new list in the same order, where
 * each URI matching the host's host and path patterns is passed through
 * SignalGenerator.withParameter with nas and the value.
 */
package app.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.r21;

import java.util.ArrayList;
import java.util.List;

public final class NasUriMapper implements r21 {
    public final SignalGenerator host;
    public final List uris;

    public NasUriMapper(SignalGenerator host, ArrayList uris) {
        this.host = host;
        this.uris = uris;
    }

    @Override
    public final Object apply(Object obj) {
        String value = (String) obj;
        ArrayList mapped = new ArrayList();
        for (Uri uri : (List<Uri>) this.uris) {
            boolean matches = SignalGenerator.matchesAny(uri, this.host.hostPatterns, this.host.pathPatterns);
            // A null or empty value leaves every URI unchanged, as do URIs matching no pattern;
            // the stored list itself is never modified.
            if (matches && !TextUtils.isEmpty(value)) {
                uri = SignalGenerator.withParameter(uri, "nas", value);
            }
            mapped.add(uri);
        }
        return mapped;
    }
}
