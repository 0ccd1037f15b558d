/*
 * Decodes a one-character consent code: '0' becomes DENIED, '1' becomes GRANTED, and every other
 * character becomes UNINITIALIZED.
 */
package measurement;

public final class ConsentCodec {
    public static ConsentState fromCode(char code) {
        switch (code) {
            case '0':
                return ConsentState.DENIED;
            case '1':
                return ConsentState.GRANTED;
            default:
                return ConsentState.UNINITIALIZED;
        }
    }
}
