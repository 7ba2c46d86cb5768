// Stand-in for Fabric Loader's EnvType: the two sides of the game.
package net.fabricmc.api;

public enum EnvType {
	CLIENT,
	SERVER
}
