/*
 * Receives a task's completion result.
 */
package tasks;

public interface TaskListener {
    void onComplete(Object result);
}
