/*
 * A lifecycle owner that also exposes the StateRegistry it hosts.
 */
package lifecycle;

import androidx.lifecycle.LifecycleOwner;

import state.StateRegistry;

public interface HasHost extends LifecycleOwner {
    StateRegistry getHost();
}
