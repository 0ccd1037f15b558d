/*
 * Emits its values in array order. As soon as an emit returns COROUTINE_SUSPENDED, collect returns
 * that marker and emits none of the rest. Otherwise it returns Unit after the last value, or at
 * once when the array is empty.
 */
package store;

import flow.FlowCollector;
import intrinsics.CoroutineSingletons;

public final class SourceFlow implements flow.Flow {
    public final Object[] values;

    public SourceFlow(Object... values) {
        this.values = values;
    }

    @Override
    public Object collect(FlowCollector collector, coroutines.Continuation continuation) {
        for (Object value : values) {
            if (collector.emit(value, continuation) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
        return lang.Unit.INSTANCE;
    }
}
