// Plain stand-in for the class loading that Forge does for the game, written for Wild Pets.
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.jar.Manifest;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.connect.IMixinConnector;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Installed as the JVM's system class loader. It defines the game's, Forge's, the mod's, the
 * example's and the tests' classes itself, from its parent's resources, each passed through
 * Mixin's transformer; everything else goes to the parent.
 */
public class GameClassLoader extends ClassLoader {
	private static final List<String> OWN = List.of("net.minecraft", "com.brirenex.", "example.");
	@Nullable
	private IMixinTransformer transformer;
	private boolean booting;

	public GameClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (OWN.stream().noneMatch(name::startsWith)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			return loaded != null ? loaded : findClass(name);
		}
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		// Classes loaded while booting skip Mixin; Forge sets Mixin up before any game class
		// loads.
		if (transformer == null && !booting) {
			boot();
		}
		byte[] bytes = bytes(name);
		if (transformer != null) {
			// null bytes ask Mixin for a class that only it makes
			bytes = transformer.transformClassBytes(name, name, bytes);
		}
		if (bytes == null) {
			throw new ClassNotFoundException(name);
		}
		return defineClass(name, bytes, 0, bytes.length);
	}

	/** The class file as the parent's resources hold it, or null where there is none. */
	@Nullable
	byte[] bytes(String name) throws ClassNotFoundException {
		try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	/** Boots Mixin on the first class defined, and calls each MixinConnector a manifest names, as Forge does. */
	private void boot() throws ClassNotFoundException {
		booting = true;
		try {
			MixinBootstrap.init();
			for (URL url : Collections.list(getResources("META-INF/MANIFEST.MF"))) {
				try (InputStream in = url.openStream()) {
					String connector = new Manifest(in).getMainAttributes().getValue("MixinConnector");
					if (connector != null) {
						((IMixinConnector) loadClass(connector).getConstructor().newInstance()).connect();
					}
				}
			}
			transformer = ((GameMixinService) MixinService.getService()).createTransformer();
		} catch (IOException | ReflectiveOperationException e) {
			throw new ClassNotFoundException("Mixin did not boot", e);
		} finally {
			booting = false;
		}
	}
}
