// Stand-in for the consent SDK: builds a form error.
package consent;


public final class FormErrorBuilder {
    public final String message;
    public final int code;

    public FormErrorBuilder(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public FormError build() {
        return new FormError(code, message);
    }
}
