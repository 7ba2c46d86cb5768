/*
 * Exercises the mod end to end: the config file, per-material tool durability, slower mining and
 * weaker hits from worn tools, and the join, version-check and leave flow over the in-memory
 * connection. All tests share the client singleton and the static settings in ModConfig, so after
 * each test the client disconnects, drains its queued tasks and reloads the file.
 */
package com.example.precioustools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_1832;
import net.minecraft.class_1834;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Runs through the stand-in client, which starts the mod's entrypoints, and the Knot class loader, which applies its mixins. */
class PreciousToolsTest {
	/**
	 * The first getInstance call also runs the mods' entrypoints, so the mod is registered before
	 * any test body runs.
	 */
	private final class_310 client = class_310.getInstance();
	/**
	 * Never connected; it only holds the stacks used for speed and attack.
	 */
	private final class_3222 player = new class_3222("Steve");

	/**
	 * The order matters: disconnecting fires the DISCONNECT listeners, runTasks drains what they
	 * and the test queued, and the reload then undoes any settings a test changed.
	 */
	@AfterEach
	void leaveAndReload() {
		if (client.connection != null) {
			client.disconnect(class_2561.method_30163("Test over"));
		}
		client.runTasks();
		ModConfig.loadFromFile();
	}

	private static class_1799 stack(class_1792 item, int damage) {
		class_1799 stack = new class_1799(item);
		stack.method_7974(damage);
		return stack;
	}

	@Test
	void configFileIsWrittenThenReadBack() throws IOException {
		Path file = Path.of("config", "precioustools.properties");
		Files.deleteIfExists(file);
		// With the file gone, loading writes it anew with defaults, as the next lines check.
		ModConfig.loadFromFile();
		String written = Files.readString(file);
		assertTrue(written.startsWith("#Precious Tools Configuration") && written.contains("iron_durability=100"));
		try {
			// Iron gets a new value, gold loses its line and wood gets an unparsable one; GOLD and
			// WOOD are preset to other values, so the checks show that a missing or malformed
			// entry keeps the current value.
			Files.writeString(file, written.replace("iron_durability=100", "iron_durability=42").replace("gold_durability=20", "").replace("wood_durability=15", "wood_durability=15x"));
			ModConfig.GOLD_DURABILITY = 21;
			ModConfig.WOOD_DURABILITY = 16;
			ModConfig.loadFromFile();
			assertEquals(42, ModConfig.IRON_DURABILITY);
			assertEquals(21, ModConfig.GOLD_DURABILITY);
			assertEquals(16, ModConfig.WOOD_DURABILITY);
		} finally {
			// Restored even when an assert fails, so later tests see the defaults.
			Files.writeString(file, written);
		}
	}

	@Test
	void toolDurabilityIsTheConfiguredValueOfItsMaterial() {
		// Indexed by ordinal, so this order must match the enum's constants.
		int[] configured = {15, 30, 100, 500, 20, 800}; // wood, stone, iron, diamond, gold, netherite
		for (class_1834 material : class_1834.values()) {
			assertEquals(configured[material.ordinal()], stack(new class_1831(material), 0).method_7936());
		}
	}

	@Test
	void otherMaterialsAndItemsKeepVanillaDurability() {
		class_1832 unlisted = new class_1832() {
			public int method_8025() { return 77; }
			public float method_8027() { return 1; }
			public float method_8028() { return 0; }
		};
		assertEquals(77, stack(new class_1831(unlisted), 0).method_7936());
		assertEquals(64, stack(new class_1792(64), 0).method_7936());
	}

	private float speed(class_1792 item, int damage) {
		player.mainHand = stack(item, damage);
		return player.method_7351(new class_2680());
	}

	private float attack(class_1792 item, int damage) {
		player.mainHand = stack(item, damage);
		class_1297 target = new class_1297();
		player.method_7324(target);
		return target.damageTaken;
	}

	@Test
	void wornToolsMineSlower() {
		class_1831 pickaxe = new class_1831(class_1834.field_8923);
		// An unworn iron tool mines at 6; the expected 6.0, 3.6 and 1.8 are 100%, 60% and 30% of
		// that.
		assertEquals(6.0f, speed(pickaxe, 50), 1e-4f); // 50%, 20% and 5% of the configured 100 left
		assertEquals(3.6f, speed(pickaxe, 80), 1e-4f);
		assertEquals(1.8f, speed(pickaxe, 95), 1e-4f);
		// With a durability of zero, a worn wooden tool must keep its full speed of 2.
		ModConfig.WOOD_DURABILITY = 0;
		assertEquals(2.0f, speed(new class_1831(class_1834.field_8922), 5));
	}

	@Test
	void wornSwordsDealLessDamage() {
		class_1829 sword = new class_1829(class_1834.field_8923);
		// An iron sword deals 1 + 3 + 2 = 6; the expected 4.2 and 2.4 are 70% and 40% of that.
		assertEquals(6.0f, attack(sword, 50), 1e-4f);
		assertEquals(4.2f, attack(sword, 80), 1e-4f);
		assertEquals(2.4f, attack(sword, 95), 1e-4f);
		assertEquals(1.0f, attack(new class_1831(class_1834.field_8923), 95)); // a pickaxe is no sword
	}

	@Test
	void joiningClientAppliesTheServerSettingsOnItsThread() throws IllegalAccessException {
		List<Field> settings = Arrays.stream(ModConfig.class.getFields()).filter(field -> field.getType().isPrimitive()).toList();
		// Fails when a public primitive setting is added or removed.
		assertEquals(14, settings.size());
		for (int i = 0; i < settings.size(); i++) {
			// setInt widens into float fields too, and reading back through Number covers both
			// types.
			settings.get(i).setInt(null, i + 1);
		}
		client.connect(new MinecraftServer(), "Steve");
		// These are zeroed after connect, so 1 to 14 return only if the received values are
		// applied by a task that runTasks runs.
		for (Field setting : settings) {
			setting.setInt(null, 0);
		}
		client.runTasks();
		for (int i = 0; i < settings.size(); i++) {
			assertEquals(i + 1, ((Number) settings.get(i).get(null)).intValue(), settings.get(i).getName());
		}
	}

	@Test
	void clientOfAnotherVersionIsKicked() {
		client.connect(new MinecraftServer(), "Steve");
		assertNotNull(client.connection);
		class_2540 buf = PacketByteBufs.create();
		buf.method_10814("0.9");
		// The asserts expect the connection to be gone by the time send returns.
		ClientPlayNetworking.send(PreciousToolsMod.VERSION_SYNC_PACKET_ID, buf);
		assertNull(client.connection);
		String reason = client.disconnectReason.getString();
		assertTrue(reason.contains("Server has version: 1.0.0") && reason.contains("Your client has version: 0.9"), reason);
	}

	@Test
	void leavingRestoresTheClientsOwnFile() {
		client.connect(new MinecraftServer(), "Steve");
		client.runTasks();
		ModConfig.IRON_DURABILITY = 5;
		client.disconnect(class_2561.method_30163("Left the game"));
		// The restore is queued, so the changed value survives until the next tick.
		assertEquals(5, ModConfig.IRON_DURABILITY);
		client.runTasks();
		assertEquals(100, ModConfig.IRON_DURABILITY);
	}
}
