/*
 * Receives one error code string for a permission outcome, to be reported.
 */
package app.core;

public interface CallbackTarget {
    void reportPermissionError(String errorCode);
}
