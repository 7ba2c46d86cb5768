// Stand-in for Fabric API's ClientPlayNetworking: packets travel in memory to the in-process server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
	private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

	public static boolean registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	public static void send(class_2960 id, class_2540 buf) {
		ServerPlayNetworking.receive(class_310.getInstance().connection.server(), id, buf);
	}

	/** Hands a packet that arrived on this connection to the client's receiver for its channel. */
	public static void receive(class_634 handler, class_2960 id, class_2540 buf) {
		// Calls the receiver at once, unlike Fabric API's netty-thread delivery.
		RECEIVERS.get(id).receive(handler.client(), handler, buf, ClientPlayNetworking::send);
	}

	public interface PlayChannelHandler {
		void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
	}
}
