/*
 * A task's completion latch, which stays at count 1 until signalled.
 */
package tasks;

public final class TaskHolder {
    public final PendingSignal pending = new PendingSignal();
}
