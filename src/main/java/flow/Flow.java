/*
 * Stream contract: collect pushes values into a collector and returns a result or a suspension
 * marker.
 */
package flow;

public interface Flow {
    Object collect(FlowCollector collector, coroutines.Continuation continuation);
}
