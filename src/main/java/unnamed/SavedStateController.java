/*
 * Owns a SavedStateRegistry for a StateRegistryOwner and ties it to the owner's lifecycle.
 * performAttach must run while that lifecycle is still INITIALIZED, and performRestore hands a
 * saved Bundle to the registry.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateController {
    public static SavedStateController create(StateRegistryOwner owner) {
        return new SavedStateController(owner);
    }
    public final StateRegistryOwner owner;
    public final SavedStateRegistry savedStateRegistry;

    public SavedStateController(StateRegistryOwner owner) {
        this.owner = owner;
        this.savedStateRegistry = new SavedStateRegistry();
    }

    public SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    public void performRestore(Bundle savedState) {
        savedStateRegistry.a(savedState);
    }

    /**
     * Any lifecycle state other than INITIALIZED throws IllegalStateException; the Recreator
     * observer is added before the registry gets the lifecycle and the restored Bundle.
     */
    public void performAttach(Bundle restored) {
        OwnerLifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != OwnerLifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(owner));
        savedStateRegistry.a(lifecycle, restored);
    }
}
