/*
 * Holds an nc0 and calls its b() only when execute() runs, returning that result; create just
 * constructs the wrapper.
 */
package unnamed;

public final class DeferredTask2 implements Task.Supplier {
    public final nc0 store;

    public DeferredTask2(nc0 store) {
        this.store = store;
    }

    public static Task.Supplier create(nc0 store) {
        return new DeferredTask2(store);
    }

    @Override
    public Object execute() {
        return this.store.b();
    }
}
