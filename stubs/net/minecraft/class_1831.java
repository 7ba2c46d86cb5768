// Stand-in for Minecraft's ToolItem (class_1831): an item made of a tool material, durable as the material is.
package net.minecraft;

public class class_1831 extends class_1792 {
	private final class_1832 material;

	public class_1831(class_1832 material) {
		super(material.method_8025());
		this.material = material;
	}

	public class_1832 method_8022() {
		return material;
	}
}
