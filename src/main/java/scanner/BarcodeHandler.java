/*
 * Holds the current event listener, or null when none is attached.
 */
package scanner;

public final class BarcodeHandler {
    public events.EventListener eventListener;
}
