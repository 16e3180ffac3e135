// Stand-in for the consent SDK's form error (code and message p).
package androidx.emoji2.text;

public final class t_2 {
    public final int code;
    public final String p;

    public t_2(int code, String p) {
        this.code = code;
        this.p = p;
    }
}
