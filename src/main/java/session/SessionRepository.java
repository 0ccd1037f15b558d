/*
 * Tracks open and closing sessions in insertion order, guarded by lock.
 */
package session;

import java.util.LinkedHashSet;

public final class SessionRepository {
    public final Object lock = new Object();
    public final LinkedHashSet openSessions = new LinkedHashSet();
    public final LinkedHashSet closingSessions = new LinkedHashSet();

    /**
     * Removes the session from the open set only; an entry in closingSessions stays there.
     */
    public void markClosed(CaptureSessionImpl session) {
        synchronized (lock) {
            openSessions.remove(session);
        }
    }
}
