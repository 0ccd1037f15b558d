/*
 * A capture session's shared state: a lock, the list of surfaces it holds (replaceable, and
 * expected to be null after cleanup), its close handler, and the repository tracking open and
 * closing sessions.
 */
package session;

import java.util.List;

public final class CaptureSessionImpl {
    public final Object lock = new Object();
    public List heldSurfaces;
    public final CloseHandler closeHandler;
    public final SessionRepository repository;

    public CaptureSessionImpl(SessionRepository repository, CloseHandler closeHandler, List heldSurfaces) {
        this.repository = repository;
        this.closeHandler = closeHandler;
        this.heldSurfaces = heldSurfaces;
    }
}
