// Stand-in for the Play services API exception and its status.
package api;

public class ApiFailure extends Exception {
    public final Status status;

    public ApiFailure(Status status) {
        super("Status " + status.statusCode);
        this.status = status;
    }

    public static final class Status {
        public final int statusCode;

        public Status(int statusCode) {
            this.statusCode = statusCode;
        }
    }
}
