// Stand-in for Forge 47's IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    // an instance subscribes its @SubscribeEvent instance methods, a Class its static ones
    void register(Object target);

    // true when a listener cancelled the event
    boolean post(Event event);
}
