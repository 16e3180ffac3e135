// Stand-in for the Play services Task continuation.
package tasks;

public interface TaskContinuation {
    Object then(PendingTask task);
}
