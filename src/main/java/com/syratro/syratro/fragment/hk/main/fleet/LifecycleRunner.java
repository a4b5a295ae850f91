/*
 * Runs the fragment's returnToMapRunnable on the next onStart of the lifecycle it observes, then
 * unregisters itself so the return happens only once.
 */
package com.syratro.syratro.fragment.hk.main.fleet;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

class LifecycleRunner implements DefaultLifecycleObserver {
    final FleetListenerFragment.OrderListener orderListener;

    LifecycleRunner(FleetListenerFragment.OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        orderListener.getFleetFragment().returnToMapRunnable.run();
        owner.getLifecycle().removeObserver(this);
    }
}
