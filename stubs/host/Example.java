// The example of the stand-in host: loads the mod as Forge does and prints what it registered.
package host;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.registries.ForgeRegistries;

public class Example {
    public static void main(String[] args) throws Exception {
        Host host = Host.get();
        host.startServer();
        System.out.println("Loaded mod " + host.modId);
        System.out.println("Items: " + ForgeRegistries.ITEMS.getKeys());
        System.out.println("Sounds (" + ForgeRegistries.SOUND_EVENTS.getKeys().size() + "): " + ForgeRegistries.SOUND_EVENTS.getKeys());
        System.out.println("Entity types: " + ForgeRegistries.ENTITY_TYPES.getKeys());
        host.capabilities.registered.forEach(type -> System.out.println("Capability: " + type.getSimpleName()));
        host.renderers.forEach((type, renderer) -> System.out.println("Renderer: " + type + " -> " + renderer.getClass().getSimpleName()));
        System.out.print("Overlay handlers:");
        for (EventBus.Listener listener : ((EventBus) MinecraftForge.EVENT_BUS).listeners) {
            if (RenderGuiOverlayEvent.class.isAssignableFrom(listener.method().getParameterTypes()[0])) {
                System.out.print(" " + listener.method().getDeclaringClass().getSimpleName() + "." + listener.method().getName());
            }
        }
        System.out.println();
        System.out.println("Commands: /" + String.join(", /", host.commands.commands.keySet()));
    }
}
