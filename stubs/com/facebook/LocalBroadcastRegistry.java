// Stand-in for the support library's in-process broadcast registry that UiLifecycleHelper keeps
// its receiver in: receivers are registered with their filters and unregistered again.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalBroadcastRegistry {
    private final Map<BroadcastReceiver, List<IntentFilter>> receivers = new HashMap<>();

    /** Unregisters the receiver from all its filters; an unknown receiver is ignored. */
    public synchronized void a(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Registers the receiver for the filter. */
    public synchronized void a(BroadcastReceiver receiver, IntentFilter filter) {
        List<IntentFilter> filters = receivers.get(receiver);
        if (filters == null) {
            filters = new ArrayList<>();
            receivers.put(receiver, filters);
        }
        filters.add(filter);
    }
}
