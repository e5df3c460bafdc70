// Stand-in for Forge's event bus: each listener gets the events of the type it takes.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(event -> { if (type.isInstance(event)) listener.accept((T) event); });
    }

    public void post(Event event) { listeners.forEach(listener -> listener.accept(event)); }
}
