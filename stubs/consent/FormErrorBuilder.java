// Stand-in for the consent SDK: builds a form error.
package consent;

import androidx.emoji2.text.t_2;

public final class FormErrorBuilder {
    public final String message;
    public final int code;

    public FormErrorBuilder(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public t_2 build() {
        return new t_2(code, message);
    }
}
