/*
 * Called when a session has finished closing.
 */
package session;

public interface CloseHandler {
    void onClosed();
}
