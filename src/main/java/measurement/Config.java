/*
 * getLong ignores the app id and always returns the flag's built-in default.
 */
package measurement;

public final class Config {
    public long getLong(String appId, Flags flag) {
        return flag.defaultValue;
    }
}
