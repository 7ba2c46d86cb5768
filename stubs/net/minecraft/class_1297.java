// Stand-in for Minecraft's Entity (class_1297): records the damage it takes.
package net.minecraft;

public class class_1297 {
	public float damageTaken;

	public boolean method_5643(class_1282 source, float amount) {
		damageTaken += amount;
		return true;
	}
}
