// Stand-in for Minecraft's PlayerEntity (class_1657): its name, main-hand stack, mining speed and attack.
package net.minecraft;

public class class_1657 extends class_1297 {
	private final class_2561 name;
	public class_1799 mainHand = new class_1799(new class_1792(0));

	public class_1657(String name) {
		this.name = class_2561.method_30163(name);
	}

	public class_1799 method_6047() {
		return mainHand;
	}

	/** The held tool's material mining speed, else 1. */
	public float method_7351(class_2680 block) {
		return mainHand.method_7909() instanceof class_1831 tool ? tool.method_8022().method_8027() : 1.0f;
	}

	/** As vanilla, the attack damage is the first float local, stored once, then dealt through target.damage. */
	public void method_7324(class_1297 target) {
		float damage = 1.0f + (mainHand.method_7909() instanceof class_1829 sword ? sword.attackDamage : 0.0f);
		target.method_5643(new class_1282(), damage);
	}

	public class_2561 method_5477() {
		return name;
	}
}
