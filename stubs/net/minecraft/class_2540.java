// Stand-in for Minecraft's PacketByteBuf (class_2540) over a Netty ByteBuf; a string is its UTF-8 length, then its bytes.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_2540 {
	private final ByteBuf buf;

	public class_2540(ByteBuf buf) {
		this.buf = buf;
	}

	public class_2540 writeInt(int value) {
		buf.writeInt(value);
		return this;
	}

	public int readInt() {
		return buf.readInt();
	}

	public class_2540 writeFloat(float value) {
		buf.writeFloat(value);
		return this;
	}

	public float readFloat() {
		return buf.readFloat();
	}

	public class_2540 method_10814(String string) {
		byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
		// Writes an int length, where vanilla writes a VarInt.
		buf.writeInt(bytes.length).writeBytes(bytes);
		return this;
	}

	public String method_19772() {
		return buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
	}
}
