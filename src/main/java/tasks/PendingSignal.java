/*
 * One-shot latch starting at count 1; signal drops it to 0 and frees any waiters.
 */
package tasks;

import java.util.concurrent.CountDownLatch;

public final class PendingSignal extends CountDownLatch {
    public PendingSignal() {
        super(1);
    }

    public void signal() {
        countDown();
    }
}
