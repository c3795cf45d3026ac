// Plain stand-in for Forge's mod loading and event bus, written for Wild Pets.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

/**
 * Finds each mod through META-INF/mods.toml, builds its @Mod class and registers its event
 * subscribers, reading their annotations without loading the other classes; loads the SERVER
 * configs each time a world starts.
 */
public final class ModLoader {
	private static final List<Method> LISTENERS = new ArrayList<>();
	private static final Map<String, ForgeConfigSpec> SERVER_CONFIGS = new LinkedHashMap<>();
	private static boolean loaded;

	public static synchronized void loadMods() throws Exception {
		if (loaded) {
			return;
		}
		loaded = true;
		ClassLoader loader = ModLoader.class.getClassLoader();
		for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
			List<ClassNode> classes;
			try (Stream<Path> files = Files.walk(Path.of(url.toURI()).getParent().getParent())) {
				classes = files.filter(file -> file.toString().endsWith(".class")).map(ModLoader::read).toList();
			}
			for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) {
				String modId = mod.get("modId");
				for (ClassNode node : classes) {
					if (annotated(node, Mod.class, modId)) {
						Class.forName(node.name.replace('/', '.'), true, loader)
								.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modId));
					}
				}
				for (ClassNode node : classes) {
					if (annotated(node, Mod.EventBusSubscriber.class, modId)) {
						for (Method method : Class.forName(node.name.replace('/', '.'), true, loader).getMethods()) {
							if (method.isAnnotationPresent(SubscribeEvent.class)) {
								LISTENERS.add(method);
							}
						}
					}
				}
			}
		}
	}

	private static ClassNode read(Path file) {
		ClassNode node = new ClassNode();
		try {
			new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return node;
	}

	private static boolean annotated(ClassNode node, Class<?> annotation, String modId) {
		return node.visibleAnnotations != null && node.visibleAnnotations.stream()
				.anyMatch(found -> found.desc.equals(Type.getDescriptor(annotation)) && found.values.contains(modId));
	}

	public static void registerConfig(String modId, ModConfig.Type type, ForgeConfigSpec spec) {
		SERVER_CONFIGS.put(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml", spec);
	}

	/** Loads the mods once, reads each SERVER config from the world's serverconfig folder, and starts the world. */
	public static ServerLevel startWorld(Path folder) throws Exception {
		loadMods();
		for (Map.Entry<String, ForgeConfigSpec> config : SERVER_CONFIGS.entrySet()) {
			// A missing file is written from the values' defaults alone, unlike Forge, which first
			// copies a file of the same name from the defaultconfigs folder when there is one.
			config.getValue().load(folder.resolve("serverconfig").resolve(config.getKey()));
		}
		return new ServerLevel(folder);
	}

	/** Hands the event to each listener of its type; one that returns true cancels a cancellable event. */
	public static boolean post(Object event) {
		// Listeners run in the order they were found, whatever priority their subscription asks
		// for, while Forge runs higher priorities first.
		for (Method listener : LISTENERS) {
			try {
				if (listener.getParameterTypes()[0].isInstance(event)
						&& Boolean.TRUE.equals(listener.invoke(null, event)) && event instanceof Cancellable) {
					return true;
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return false;
	}
}
