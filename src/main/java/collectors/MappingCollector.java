/*
 * Passes each value and continuation unchanged to the downstream collector and returns its answer,
 * so a suspension marker travels back up. The kind does not alter what is emitted.
 */
package collectors;

import flow.FlowCollector;

public final class MappingCollector implements FlowCollector {
    public final int kind;
    public final FlowCollector downstream;

    public MappingCollector(FlowCollector downstream, int kind) {
        this.kind = kind;
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, coroutines.Continuation continuation) {
        return downstream.emit(value, continuation);
    }
}
