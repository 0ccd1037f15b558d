/*
 * Callback for an asynchronous result: either a completion value or a failure.
 */
package futures;

public interface ResultListener {
    void onComplete(Object result);

    void onFailure(Throwable error);
}
