/*
 * Server entry point that pushes the server's ModConfig values to each joining player and checks
 * the mod version that player's client reports back. The two packet identifiers are shared with
 * PreciousToolsClient, which reads the config packet and sends the version packet. Both sides
 * derive the version from this mod's metadata, with UNKNOWN as the fallback.
 */
package com.example.precioustools;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreciousToolsMod implements ModInitializer {
	public static final String MOD_ID = "precioustools";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Both identifiers sit under MOD_ID; the client registers its receiver and sends its handshake
	 * using these same constants.
	 */
	public static final class_2960 CONFIG_SYNC_PACKET_ID = new class_2960(MOD_ID, "config_sync");
	// ID for the version handshake packet
	public static final class_2960 VERSION_SYNC_PACKET_ID = new class_2960(MOD_ID, "version_sync");

	@Override
	public void onInitialize() {
		LOGGER.info("Precious Tools is active!");

		// --- Config syncing: send the server's config to joining players ---
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			LOGGER.info("Player {} joined. Sending config...", handler.field_14140.method_5477().getString());

			class_2540 buf = PacketByteBufs.create();

			// The write order defines the packet layout: six durability ints, then efficiency
			// threshold 1, multiplier 1, threshold 2 and multiplier 2, then the same four for
			// damage, as floats. The client reads in exactly this order, so any change here needs
			// the matching change there.
			buf.writeInt(ModConfig.WOOD_DURABILITY);
			buf.writeInt(ModConfig.STONE_DURABILITY);
			buf.writeInt(ModConfig.IRON_DURABILITY);
			buf.writeInt(ModConfig.GOLD_DURABILITY);
			buf.writeInt(ModConfig.DIAMOND_DURABILITY);
			buf.writeInt(ModConfig.NETHERITE_DURABILITY);
			buf.writeFloat(ModConfig.EFFICIENCY_THRESHOLD_1);
			buf.writeFloat(ModConfig.EFFICIENCY_MULTIPLIER_1);
			buf.writeFloat(ModConfig.EFFICIENCY_THRESHOLD_2);
			buf.writeFloat(ModConfig.EFFICIENCY_MULTIPLIER_2);
			buf.writeFloat(ModConfig.DAMAGE_THRESHOLD_1);
			buf.writeFloat(ModConfig.DAMAGE_MULTIPLIER_1);
			buf.writeFloat(ModConfig.DAMAGE_THRESHOLD_2);
			buf.writeFloat(ModConfig.DAMAGE_MULTIPLIER_2);

			// Sent only to the joining player, carrying the values ModConfig holds at that moment.
			ServerPlayNetworking.send(handler.field_14140, CONFIG_SYNC_PACKET_ID, buf);
		});

		// --- Server Handshake: Check version when client responds ---
		ServerPlayNetworking.registerGlobalReceiver(VERSION_SYNC_PACKET_ID, (server, player, handler, buf, responseSender) -> {
			String clientVersion = buf.method_19772();
			String serverVersion = getServerModVersion();

			LOGGER.info("Received version handshake from {}. Client: {}, Server: {}", player.method_5477().getString(), clientVersion, serverVersion);

			// An exact, case-sensitive string comparison. For example, client 1.2.0 against server
			// 1.2.1 differs and builds a message naming both versions, while UNKNOWN on both sides
			// counts as a match.
			if (!clientVersion.equals(serverVersion)) {
				// If versions don't match, kick the player with a clear message.
				String kickMessage = String.format(
						"Mismatched mod versions for Precious Tools!\n\nServer has version: %s\nYour client has version: %s\n\nPlease use the correct version.",
						serverVersion,
						clientVersion
				);
				// Matching versions skip this block, so nothing more is done for that player here.
				handler.method_14367(class_2561.method_30163(kickMessage));
			}
		});
	}

	// Helper method to get the server's own version for comparison
	public static String getServerModVersion() {
		// Returns the friendly version string from this mod's metadata, or UNKNOWN when
		// FabricLoader has no container for MOD_ID.
		return FabricLoader.getInstance()
				.getModContainer(MOD_ID)
				.map(modContainer -> modContainer.getMetadata().getVersion().getFriendlyString())
				.orElse("UNKNOWN");
	}
}
