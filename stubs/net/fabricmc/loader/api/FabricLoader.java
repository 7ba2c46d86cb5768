// Stand-in for Fabric Loader's FabricLoader: the config folder, the mods' metadata and their entrypoints,
// read from the fabric.mod.json files on the class path.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.impl.launch.knot.KnotClassLoader;

public class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The game dir's config folder, made when missing; the game dir is the working directory. */
	public Path getConfigDir() {
		try {
			return Files.createDirectories(Path.of("config"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Optional<ModContainer> getModContainer(String id) {
		return KnotClassLoader.mods().stream()
				.filter(mod -> mod.get("id").getAsString().equals(id))
				.map(mod -> new ModContainer(new ModMetadata(new Version(mod.get("version").getAsString()))))
				.findFirst();
	}

	/** New instances of the classes that the mods name under this entrypoint key. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : KnotClassLoader.mods()) {
			JsonObject all = mod.getAsJsonObject("entrypoints");
			if (all != null && all.has(key)) {
				for (JsonElement name : all.getAsJsonArray(key)) {
					try {
						entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException("Could not create entrypoint " + name, e);
					}
				}
			}
		}
		return entrypoints;
	}

	public record ModContainer(ModMetadata getMetadata) {
	}

	public record ModMetadata(Version getVersion) {
	}

	public record Version(String getFriendlyString) {
	}
}
