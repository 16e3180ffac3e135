// Stand-in for the Play services Task: a result that may fail or be canceled.
package tasks;

public final class PendingTask {
    public boolean canceled;
    private boolean complete;
    private Exception exception;

    public boolean isSuccessful() {
        return complete && exception == null && !canceled;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
    }
}
