/*
 * Tasks run one at a time, in submission order, on a daemon thread that does not keep the process
 * alive.
 */
package measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work in order on its one worker thread. */
public final class Scheduler {
    /**
     * The thread factory sets this when the executor creates its thread, and volatile lets checks
     * from other threads see it. Before any task has run it is null, so the check throws for every
     * caller.
     */
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        worker = new Thread(runnable, "measurement-worker");
        worker.setDaemon(true);
        return worker;
    });

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
