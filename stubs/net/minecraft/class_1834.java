// Stand-in for Minecraft's ToolMaterials (class_1834), with vanilla's durability, mining speed and attack damage.
package net.minecraft;

/**
 * Vanilla's constants also carry a mining level, an enchantability and a repair ingredient, which
 * this stub leaves out.
 */
public enum class_1834 implements class_1832 {
	field_8922(59, 2, 0),
	field_8927(131, 4, 1),
	field_8923(250, 6, 2),
	field_8930(1561, 8, 3),
	field_8929(32, 12, 0),
	field_22033(2031, 9, 4);

	private final int durability;
	private final float miningSpeed;
	private final float attackDamage;

	class_1834(int durability, float miningSpeed, float attackDamage) {
		this.durability = durability;
		this.miningSpeed = miningSpeed;
		this.attackDamage = attackDamage;
	}

	@Override
	public int method_8025() {
		return durability;
	}

	@Override
	public float method_8027() {
		return miningSpeed;
	}

	@Override
	public float method_8028() {
		return attackDamage;
	}
}
