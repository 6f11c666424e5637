/*
 * Builds a Firebase Remote Config c_2 object from the given services and a listener set created
 * here, and calls its e(0L) only while that set has entries.
 */
package app.core;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import channels.ConfigChannel;
import options.AppOptions;
import publishing.ConfigPublisher;

public final class FetchCoordinator {
    public Context context;
    public Object namespace;
    public Object scheduler;
    public Object listeners;
    public Object fetcher;
    public ConfigChannel channel;

    public FetchCoordinator(AppOptions options, ConfigChannel channel, ConfigFetchHandler fetchHandler, ConfigPublisher publisher, Context context, b_2 settings, ScheduledExecutorService executor) {
        // The same set object is passed to c_2 and later checked by fetchIfListening; a
        // LinkedHashSet keeps insertion order and drops duplicates.
        this.listeners = new LinkedHashSet();
        this.fetcher = new c_2(options, channel, fetchHandler, publisher, context, (Set) this.listeners, settings, executor);
        this.channel = channel;
        this.context = context;
        this.namespace = "firebase";
        this.scheduler = executor;
    }

    /**
     * Threads calling this method on one instance run it one at a time; on an empty set nothing
     * happens.
     */
    public final synchronized void fetchIfListening() {
        if (!((Set) this.listeners).isEmpty()) {
            ((c_2) this.fetcher).e(0L);
        }
    }

    /**
     * Leaves every field null, so fetchIfListening throws NullPointerException when it reads
     * listeners.
     */
    public FetchCoordinator() {}
}
