// Stand-in for Minecraft's Item (class_1792): only its vanilla max durability.
package net.minecraft;

public class class_1792 {
	final int maxDamage;

	public class_1792(int maxDamage) {
		this.maxDamage = maxDamage;
	}
}
