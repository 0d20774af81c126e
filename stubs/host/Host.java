// Stand-in host: loads the mod as Forge 47 does and plays the game's part around it (levels that tick, players,
// items, commands, client frames). Not the game: nothing is simulated beyond what the mod's code calls.
package host;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import org.joml.Matrix4f;

public class Host {
    // the physical client, with its integrated server
    public static final Dist DIST = Dist.CLIENT;
    private static Host instance;

    public final String modId;
    public final EventBus modBus = new EventBus();
    public final RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    public ServerLevel server;
    public CommandDispatcher<CommandSourceStack> commands;

    public record EntityDraw(ResourceLocation texture, Matrix4f pose) {
    }

    public record Frame(GuiGraphics gui, float roll, double fov, List<EntityDraw> entities) {
    }

    // the mod loads once a run, as in the game
    public static synchronized Host get() {
        if (instance == null) instance = new Host();
        return instance;
    }

    private Host() {
        try {
            URL modsToml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
            String toml;
            try (InputStream in = modsToml.openStream()) {
                toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Takes only the first modId, unlike Forge, which loads every [[mods]] entry in the
            // file.
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
            if (!id.find()) throw new IllegalStateException("no modId in mods.toml");
            modId = id.group(1);

            // the mod file's classes: the tree that holds META-INF/mods.toml
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                    classes.add(Class.forName(name, false, Host.class.getClassLoader()));
                }
            }

            FMLJavaModLoadingContext.set(modBus);
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(DIST)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the mod", e);
        }

        // Only three registries get a RegisterEvent, unlike Forge, which posts one for each
        // registry.
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(capabilities);
        modBus.post(new EntityAttributeCreationEvent());
        // Posted synchronously, unlike Forge, which dispatches FMLClientSetupEvent to mods in
        // parallel.
        modBus.post(new FMLClientSetupEvent());
        EntityRenderersEvent.RegisterRenderers registerRenderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(registerRenderers);
        registerRenderers.providers.forEach((type, provider) ->
                renderers.put(type, provider.create(new EntityRendererProvider.Context())));
    }

    // a new world: a server level with its commands, and the client's level
    public ServerLevel startServer() {
        server = new ServerLevel();
        commands = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = null;
        return server;
    }

    // a player joins: its server player, and the client's own player
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, name);
        server.m_7967_(player);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, name);
        mc.f_91073_.m_7967_(mc.f_91074_);
        return player;
    }

    // game ticks: the server's, then the client's, whose level the server keeps in time, weather and light
    public void tick(int ticks) {
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        for (int i = 0; i < ticks; i++) {
            // The client level copies the server's state directly each tick, where the game would
            // receive it over the network.
            client.gameTime = server.gameTime;
            client.dayTime = server.dayTime;
            client.thundering = server.thundering;
            client.blockLight = server.blockLight;
            client.skyLight = server.skyLight;
            server.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            client.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    // respawn after death: the original's capabilities invalidated, then Clone
    public ServerPlayer respawn(ServerPlayer original) {
        ServerPlayer player = new ServerPlayer(server, original.m_7755_().getString());
        server.entities.remove(original);
        original.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original, true));
        server.m_7967_(player);
        return player;
    }

    // the player leaves, saved, and comes back loaded from what was saved
    public ServerPlayer reload(ServerPlayer saved) {
        server.entities.remove(saved);
        ServerPlayer player = new ServerPlayer(server, saved.m_7755_().getString());
        // Only capability data carries over, since Entity.save writes nothing else, unlike the
        // game, which also saves position, inventory and more.
        player.load(saved.save());
        server.m_7967_(player);
        return player;
    }

    public boolean give(ServerPlayer player, String item, int count) {
        return player.m_150109_().add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(item)), count));
    }

    // a right click with what the main hand holds
    public InteractionResultHolder<ItemStack> use(ServerPlayer player) {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        return stack.getItem().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
    }

    public List<Component> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().m_7373_(stack, server, lines, TooltipFlag.NORMAL);
        return lines;
    }

    // a typed command line, run as the given entity (null: the server console)
    public int command(Entity source, String line) throws CommandSyntaxException {
        return commands.execute(line.startsWith("/") ? line.substring(1) : line, new CommandSourceStack(source));
    }

    // one client frame: camera and FOV, the client level's entities, the HUD overlays, then the open screen if any
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Frame frame(Screen screen) {
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles();
        // The field of view starts at a fixed 70, unlike the game, which starts from the player's
        // option and its modifiers.
        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(70.0);
        MinecraftForge.EVENT_BUS.post(angles);
        MinecraftForge.EVENT_BUS.post(fov);

        List<EntityDraw> world = new ArrayList<>();
        for (Entity entity : Minecraft.m_91087_().f_91073_.entities) {
            EntityRenderer renderer = renderers.get(entity.getType());
            if (renderer != null) {
                // Every entity gets its raw yaw, a partial tick of 0 and one fixed light value,
                // unlike the game, which interpolates and uses each entity's own light.
                renderer.m_7392_(entity, entity.yRot, 0f, new PoseStack(),
                        (texture, pose) -> world.add(new EntityDraw(texture, pose)), 0xF000F0);
            }
        }

        GuiGraphics gui = new GuiGraphics();
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(gui, overlay.type()))) continue;
            // A marker is recorded in place of the overlay's drawing. A cancelled Pre skips both
            // the marker and the Post, as Forge does.
            gui.record(overlay.type().id().toString(), 0, 0, 0, 0, 0xFFFFFFFF);
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(gui, overlay.type()));
        }
        if (screen != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, gui));
            gui.record("screen", 0, 0, screen.f_96543_, screen.f_96544_, 0xFFFFFFFF);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, gui));
        }
        return new Frame(gui, angles.getRoll(), fov.getFOV(), world);
    }
}
