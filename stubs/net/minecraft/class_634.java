// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the client's end of the in-memory connection.
package net.minecraft;

public record class_634(class_310 client, class_3244 server) {
}
