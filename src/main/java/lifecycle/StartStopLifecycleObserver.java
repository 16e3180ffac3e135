/*
 * Lets a StateRegistry save state only while the observed lifecycle is between start and stop.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import state.StateRegistry;

public final class StartStopLifecycleObserver implements LifecycleEventObserver {
    public final StateRegistry owner;

    public StartStopLifecycleObserver(StateRegistry registry) {
        super();
        this.owner = registry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        StateRegistry registry = this.owner;
        // ON_START enables saving and ON_STOP disables it; every other event leaves allowSaving at
        // the value the last start or stop set.
        if(event == Lifecycle.Event.ON_START) {
            registry.allowSaving = true;
        }
        else if(event == Lifecycle.Event.ON_STOP) {
            registry.allowSaving = false;
        }
    }
}
