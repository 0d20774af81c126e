// The example of the stand-in host: loads the mod as Forge does, prints what it registered, then plays a short
// session on the server: a night in the dark, a Stability Fragment, /sanity before and after; last, a client frame
// of the player's HUD and its draws.
package host;

import com.fenvetia.sanity.common.capability.SanityCapability;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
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
        // Forge's EventBus exposes no public listener list; this reads the stub bus's own record
        // of registered handlers.
        for (EventBus.Listener listener : ((EventBus) MinecraftForge.EVENT_BUS).listeners) {
            if (RenderGuiOverlayEvent.class.isAssignableFrom(listener.method().getParameterTypes()[0])) {
                System.out.print(" " + listener.method().getDeclaringClass().getSimpleName() + "." + listener.method().getName());
            }
        }
        System.out.println();
        System.out.println("Commands: /" + String.join(", /", host.commands.commands.keySet()));

        System.out.println();
        System.out.println("A night in the dark: Steve joins at 14000, block and sky light 0");
        host.server.dayTime = 14000;
        host.server.blockLight = 0;
        host.server.skyLight = 0;
        ServerPlayer steve = host.join("Steve");
        host.tick(1);
        host.command(steve, "/sanity");
        host.tick(20 * 30);
        System.out.println("After 30 seconds, sanity " + sanity(steve));
        host.give(steve, "sanitydescent:stability_fragment", 3);
        host.use(steve);
        System.out.println("Used a Stability Fragment (" + host.tooltip(steve.m_21120_(InteractionHand.MAIN_HAND)).get(0).getString()
                + "), " + steve.m_21120_(InteractionHand.MAIN_HAND).getCount() + " left, sanity " + sanity(steve));
        host.command(steve, "/sanity");
        System.out.println("Steve's chat:");
        steve.messages.forEach(line -> System.out.println("  " + line.getString().replaceAll("\u00a7.", "")));

        // the client keeps its own sanity by the same rules: the mod sends none from the server
        System.out.println();
        System.out.println("Client frame at the client's sanity " + sanity(Minecraft.m_91087_().f_91074_) + ":");
        for (GuiGraphics.Draw draw : host.frame(null).gui().draws) {
            System.out.printf("  %s at %.1f,%.1f size %dx%d colour %08x alpha %.2f%n", draw.what(), draw.x(), draw.y(),
                    draw.width(), draw.height(), draw.color(), draw.shaderColor()[3]);
        }
    }

    static String sanity(Player player) {
        return String.format("%.1f", SanityCapability.get(player).orElseThrow().getSanity());
    }
}
