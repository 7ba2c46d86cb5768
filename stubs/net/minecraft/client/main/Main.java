// Stand-in for Minecraft's client main: starts the client, joins the in-process server, puts a tool of the
// material and wear given as arguments in the player's hand, prints what the mod makes of it, then leaves.
package net.minecraft.client.main;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_1834;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class Main {
	public static void main(String[] args) {
		class_1834 material = class_1834.values()[List.of("wood", "stone", "iron", "diamond", "gold", "netherite").indexOf(args[0])];
		int wear = Integer.parseInt(args[1]);
		class_310 client = class_310.getInstance();
		class_3222 player = client.connect(new MinecraftServer(), "Player").field_14140;
		client.runTasks();

		player.mainHand = new class_1799(new class_1831(material));
		player.mainHand.method_7974(wear);
		System.out.println("Max durability: " + player.mainHand.method_7936());
		System.out.println("Breaking speed: " + rounded(player.method_7351(new class_2680())));

		player.mainHand = new class_1799(new class_1829(material));
		player.mainHand.method_7974(wear);
		class_1297 target = new class_1297();
		player.method_7324(target);
		System.out.println("Sword damage: " + rounded(target.damageTaken));

		client.disconnect(class_2561.method_30163("Left the game"));
		client.runTasks();
	}

	private static float rounded(float value) {
		return Math.round(value * 1000) / 1000f;
	}
}
