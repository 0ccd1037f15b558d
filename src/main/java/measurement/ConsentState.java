/*
 * Consent outcomes; UNINITIALIZED also covers any unknown code.
 */
package measurement;

public enum ConsentState {
    UNINITIALIZED,
    DENIED,
    GRANTED
}
