/*
 * Single marker value returned to signal that a call has suspended.
 */
package intrinsics;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED
}
