// Stand-in for an internal client type of the Google Mobile Ads SDK; nothing reads it.
package com.google.android.gms.internal.ads;

public final class aw0 {
}
