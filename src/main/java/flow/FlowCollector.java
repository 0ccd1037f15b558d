/*
 * Receives one value per emit; the returned object may be the suspension marker.
 */
package flow;

public interface FlowCollector {
    Object emit(Object value, coroutines.Continuation continuation);
}
