// Stand-in for Fabric API's ServerPlayNetworking: packets travel in memory to the player's in-process client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
	private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

	public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	public static void send(class_3222 player, class_2960 id, class_2540 buf) {
		// Calls the receiver at once, unlike Fabric API's netty-thread delivery.
		ClientPlayNetworking.receive(player.networkHandler.client, id, buf);
	}

	/** Hands a packet that arrived on this player's connection to the server's receiver for its channel. */
	public static void receive(class_3244 handler, class_2960 id, class_2540 buf) {
		RECEIVERS.get(id).receive(handler.server, handler.field_14140, handler, buf, (channel, reply) -> send(handler.field_14140, channel, reply));
	}

	public interface PlayChannelHandler {
		void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
	}
}
