// Stand-in for Forge's event bus (host, not shipped here): listeners keyed by the event type of their Consumer.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private record Listener(Class<?> type, Consumer<Object> consumer) {}

    private final List<Listener> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <E> void addListener(Consumer<E> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalArgumentException("Cannot tell the event type of listener " + consumer);
        }
        listeners.add(new Listener(type, (Consumer<Object>) consumer));
    }

    public <E> E post(E event) {
        for (Listener l : List.copyOf(listeners)) {
            // Listeners run in the order they were added; Forge's bus also sorts them by priority
            // and skips cancelled events.
            if (l.type().isInstance(event)) l.consumer().accept(event);
        }
        return event;
    }
}
