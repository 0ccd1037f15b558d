/*
 * Source that takes one listener and is told when listening is cancelled.
 */
package events;

public interface EventSource {
    void setListener(EventListener listener);

    void onCancel();
}
