// Stand-in for Fabric Loader's Knot class loader: installed with -Djava.system.class.loader, it defines the
// game's, the mods' and the tests' classes itself, each passed through Mixin's transformer, and leaves the
// JDK's, the libraries' (in jars) and its own to its parent.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class KnotClassLoader extends ClassLoader {
	private static final String OWN_PACKAGE = KnotClassLoader.class.getPackageName() + ".";
	private static IMixinTransformer transformer;
	private static List<JsonObject> mods;

	public KnotClassLoader(ClassLoader parent) {
		super(parent);
	}

	/** The fabric.mod.json files on the class path, read once. */
	public static synchronized List<JsonObject> mods() {
		if (mods != null) {
			return mods;
		}
		mods = new ArrayList<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
				try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return mods;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		URL url = name.startsWith(OWN_PACKAGE) ? null : getParent().getResource(name.replace('.', '/') + ".class");
		// Only class files in folders are transformed; Knot also defines and transforms game and
		// mod classes from jars.
		if (url == null || !"file".equals(url.getProtocol())) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			try (InputStream stream = url.openStream()) {
				byte[] bytes = transformer().transformClassBytes(name, name, stream.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}

	/** Boots Mixin on the first class defined, with the configs that the fabric.mod.json files name. */
	private static synchronized IMixinTransformer transformer() {
		if (transformer == null) {
			MixinBootstrap.init();
			for (JsonObject mod : mods()) {
				if (mod.has("mixins")) {
					mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
				}
			}
			try {
				Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
				gotoPhase.setAccessible(true);
				gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
				gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			transformer = ((MixinServiceKnot) MixinService.getService()).createTransformer();
		}
		return transformer;
	}
}
