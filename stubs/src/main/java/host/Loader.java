// Host boot package (not a Minecraft or Forge class): loads the mod as Forge's loader does. It scans the classpath
// under com/miretra/parcoolprogression (directories or jars) for the @Mod class and every @Mod.EventBusSubscriber
// class, constructs the mod with its own mod bus, registers the subscribers on the mod bus or the Forge bus (client
// subscribers too: the dist is CLIENT), and fires the loading stages: RegisterEvent per registry, capability
// registration, config loading, common setup, then client setup, key mappings and block entity renderers.
//
// Classes and their static state load once per JVM, so the mod is constructed and registered once; every later
// load (a new game folder) re-points FMLPaths, loads the configs from the new config folder and fires
// FMLCommonSetupEvent again, as a fresh start of the game does.
package host;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Loader {
    private static final String MOD_PACKAGE = "com/miretra/parcoolprogression";
    /** Replacement mods present in the stand-in: mod id, and a class of theirs that the mod uses. */
    private static final String[][] REPLACEMENTS = {
            {"geckolib", "software.bernie.geckolib.core.animatable.GeoAnimatable"},
            {"playeranimator", "dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess"},
            {"epicfight", "yesman.epicfight.api.forgeevent.BattleModeSustainableEvent"},
            {"parcool", "com.alrex.parcool.api.unstable.action.ParCoolActionEvent"},
    };
    /** Vanilla items the mod's default recipes name. */
    private static final String[] VANILLA_ITEMS = {"iron_block", "iron_ingot", "lever", "black_wool", "redstone_block"};

    private static String modId;
    private static Object mod;
    private static IEventBus modBus;

    private Loader() {
    }

    /** Loads the mod (once per JVM) for a game in gameDir; see the class comment. */
    public static synchronized void load(Path gameDir) {
        FMLPaths.setup(gameDir);
        if (mod == null) {
            loadMod();
        } else {
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
            ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
            modBus.post(new FMLCommonSetupEvent());
        }
    }

    public static String modId() {
        return modId;
    }

    public static Object mod() {
        return mod;
    }

    public static IEventBus modBus() {
        return modBus;
    }

    private static void loadMod() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = Loader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (String name : scan(loader)) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Cannot load " + name, e);
            }
        }
        Class<?> modClass = null;
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(Mod.class)) {
                if (modClass != null) throw new IllegalStateException("Two @Mod classes: " + modClass + " and " + c);
                modClass = c;
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class under " + MOD_PACKAGE);
        String id = modClass.getAnnotation(Mod.class).value();

        // Forge's ModList holds every mod that was found. Here it holds only minecraft, forge,
        // this mod and each replacement whose class is on the classpath.
        List<String> loaded = new ArrayList<>(List.of("minecraft", "forge", id));
        for (String[] r : REPLACEMENTS) {
            if (loader.getResource(r[1].replace('.', '/') + ".class") != null) loaded.add(r[0]);
        }
        ModList.get().setLoaded(loaded);

        // Construction, then the automatic subscribers (as Forge's FMLModContainer does).
        IEventBus bus = new EventBus();
        ModLoadingContext.get().setActive(id, bus);
        Object instance;
        try {
            Constructor<?> ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            instance = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new IllegalStateException("Constructing mod " + id + " failed", cause);
        } finally {
            ModLoadingContext.get().setActive(null, null);
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(id)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
        }
        modId = id;
        mod = instance;
        modBus = bus;

        // Registries: vanilla entries first, then every registry's RegisterEvent (blocks, items, then the rest).
        for (String item : VANILLA_ITEMS) {
            ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", item), new Item(new Item.Properties()));
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) bus.post(new RegisterEvent(registry));
        bus.post(new RegisterCapabilitiesEvent());
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        bus.post(new FMLCommonSetupEvent());
        bus.post(new FMLClientSetupEvent());
        bus.post(new RegisterKeyMappingsEvent());
        bus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    /** Class names under the mod package, from every classpath root (directory or jar) that has it. */
    private static Set<String> scan(ClassLoader loader) {
        Set<String> names = new LinkedHashSet<>();
        try {
            Enumeration<URL> roots = loader.getResources(MOD_PACKAGE);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) {
                    Path dir = Paths.get(url.toURI());
                    Path base = dir;
                    for (int i = 0; i < MOD_PACKAGE.split("/").length; i++) base = base.getParent();
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path f : (Iterable<Path>) files::iterator) {
                            if (f.toString().endsWith(".class")) names.add(className(base.relativize(f).toString().replace(File.separatorChar, '/')));
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String n = e.nextElement().getName();
                            if (n.startsWith(MOD_PACKAGE + "/") && n.endsWith(".class")) names.add(className(n));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        names.removeIf(n -> n.endsWith("module-info") || n.endsWith("package-info"));
        return names;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
