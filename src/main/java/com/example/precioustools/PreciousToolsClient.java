/*
 * Client side of the config sync: replaces the shared ModConfig fields with the values the server
 * sends, reports this mod's version to the server on joining, and restores the local file's values
 * on leaving. Received values therefore last only for one connection.
 */
package com.example.precioustools;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;

@Environment(EnvType.CLIENT)
public class PreciousToolsClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// Listens for the config packet from the server and applies the settings locally.
		ClientPlayNetworking.registerGlobalReceiver(PreciousToolsMod.CONFIG_SYNC_PACKET_ID, (client, handler, buf, responseSender) -> {
			// Read all values from the buffer in the correct order
			int wood = buf.readInt();
			// The layout mirrors the server's writes: six ints for wood through netherite, then
			// the efficiency threshold and multiplier pairs, then the damage pairs, as floats.
			// Changing one side without the other shifts every later value into the wrong field.
			int stone = buf.readInt();
			int iron = buf.readInt();
			int gold = buf.readInt();
			int diamond = buf.readInt();
			int netherite = buf.readInt();
			float effThresh1 = buf.readFloat();
			float effMulti1 = buf.readFloat();
			float effThresh2 = buf.readFloat();
			float effMulti2 = buf.readFloat();
			float dmgThresh1 = buf.readFloat();
			float dmgMulti1 = buf.readFloat();
			float dmgThresh2 = buf.readFloat();
			float dmgMulti2 = buf.readFloat();

			// Apply the received values in the client thread
			client.execute(() -> {
				// The buffer was fully drained into locals before this task was scheduled, so the
				// deferred task captures plain values rather than the buffer.
				ModConfig.LOGGER.info("Received config from server. Applying new settings.");
				ModConfig.WOOD_DURABILITY = wood;
				ModConfig.STONE_DURABILITY = stone;
				ModConfig.IRON_DURABILITY = iron;
				ModConfig.GOLD_DURABILITY = gold;
				ModConfig.DIAMOND_DURABILITY = diamond;
				ModConfig.NETHERITE_DURABILITY = netherite;
				ModConfig.EFFICIENCY_THRESHOLD_1 = effThresh1;
				ModConfig.EFFICIENCY_MULTIPLIER_1 = effMulti1;
				ModConfig.EFFICIENCY_THRESHOLD_2 = effThresh2;
				ModConfig.EFFICIENCY_MULTIPLIER_2 = effMulti2;
				ModConfig.DAMAGE_THRESHOLD_1 = dmgThresh1;
				ModConfig.DAMAGE_MULTIPLIER_1 = dmgMulti1;
				ModConfig.DAMAGE_THRESHOLD_2 = dmgThresh2;
				ModConfig.DAMAGE_MULTIPLIER_2 = dmgMulti2;
			});
		});

		// --- Client Handshake: Send our version to the server on join ---
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			// Computed the same way as PreciousToolsMod.getServerModVersion, including the UNKNOWN
			// fallback, so the server's string comparison compares like with like.
			String clientVersion = FabricLoader.getInstance()
					.getModContainer(PreciousToolsMod.MOD_ID)
					.map(modContainer -> modContainer.getMetadata().getVersion().getFriendlyString())
					.orElse("UNKNOWN");

			class_2540 buf = PacketByteBufs.create();

			buf.method_10814(clientVersion);
			// The server's receiver for this identifier reads the value back as clientVersion and
			// compares it with its own.
			ClientPlayNetworking.send(PreciousToolsMod.VERSION_SYNC_PACKET_ID, buf);
		});

		// --- Reset on Disconnect ---
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			client.execute(() -> {
				ModConfig.LOGGER.info("Disconnected from server. Reverting to local config.");
				// Overwrites every field the config packet set. If the file is absent, it is first
				// recreated from the fields as they currently stand.
				ModConfig.loadFromFile();
			});
		});
	}
}
