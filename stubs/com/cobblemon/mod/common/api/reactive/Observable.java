// Stand-in for Cobblemon's Observable: an event stream whose handlers run in priority order, then in the order subscribed.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class Observable<T> {
    private record Handler<T>(Priority priority, Consumer<T> consumer) {}

    private final List<Handler<T>> handlers = new ArrayList<>();

    public synchronized void subscribe(Priority priority, Consumer<T> handler) {
        handlers.add(new Handler<>(priority, handler));
        // A stable sort keeps the subscription order among equal priorities.
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /** What Cobblemon does when the event happens: every handler sees it, and may change it. */
    public void emit(T event) {
        List<Handler<T>> now;
        synchronized (this) {
            now = List.copyOf(handlers);
        }
        for (Handler<T> h : now) h.consumer().accept(event);
    }
}
