// Stand-in for Minecraft's SwordItem (class_1829): a tool dealing 3 plus its material's attack damage.
package net.minecraft;

public class class_1829 extends class_1831 {
	public final float attackDamage;

	public class_1829(class_1832 material) {
		super(material);
		attackDamage = 3 + material.method_8028();
	}
}
