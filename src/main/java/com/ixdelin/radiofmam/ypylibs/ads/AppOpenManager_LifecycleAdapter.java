/*
 * Routes process lifecycle events to AppOpenManager: only ON_START is forwarded, to its onStart,
 * and every other event is ignored.
 */
package com.ixdelin.radiofmam.ypylibs.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

	final AppOpenManager manager;

	AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
		this.manager = manager;
	}

	@Override
	public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		// Calls made for the catch-all event are skipped, since the manager has no handler for it.
		if (onAny) {
			return;
		}

		if (event == Lifecycle.Event.ON_START) {
			// With a logger, the call runs only if the logger approves it; without one it always
			// runs.
			if (!hasLogger || logger.approveCall("onStart", 1)) {
				manager.onStart();
				return;
			}
		}
	}
}
