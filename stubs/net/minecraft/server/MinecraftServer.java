// Stand-in for Minecraft's MinecraftServer: the in-process server that players join.
package net.minecraft.server;

/**
 * Has no members, unlike Minecraft's class, which runs the server.
 */
public class MinecraftServer {
}
