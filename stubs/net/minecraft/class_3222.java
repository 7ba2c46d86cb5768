// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player with its connection on the server.
package net.minecraft;

public class class_3222 extends class_1657 {
	public class_3244 networkHandler;

	public class_3222(String name) {
		super(name);
	}
}
