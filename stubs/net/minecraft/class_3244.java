// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): the server's end of a player's in-memory connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
	public final MinecraftServer server;
	public final class_3222 field_14140;
	public final class_634 client;

	public class_3244(MinecraftServer server, class_3222 player, class_310 client) {
		this.server = server;
		this.field_14140 = player;
		this.client = new class_634(client, this);
		player.networkHandler = this;
	}

	/** Kicks the player: the client's connection ends with this reason. */
	public void method_14367(class_2561 reason) {
		client.client().disconnect(reason);
	}
}
