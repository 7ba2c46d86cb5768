// Stand-in for Minecraft's MinecraftClient (class_310): runs the mods' entrypoints when made, keeps the tasks
// queued for the client thread until its next tick, and joins and leaves the in-process server.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public class class_310 {
	private static class_310 instance;
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	public class_634 connection;
	public class_2561 disconnectReason;

	public static synchronized class_310 getInstance() {
		if (instance == null) {
			instance = new class_310();
			FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
			FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		}
		return instance;
	}

	public void execute(Runnable task) {
		// Always queued, even from the client's own thread, where vanilla runs the task at once.
		tasks.add(task);
	}

	/** A tick of the client thread: runs the tasks queued for it. */
	public void runTasks() {
		for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
			task.run();
		}
	}

	/** A player joins the in-process server, as in single-player. */
	public class_3244 connect(MinecraftServer server, String playerName) {
		class_3244 handler = new class_3244(server, new class_3222(playerName), this);
		connection = handler.client;
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, (id, buf) -> ServerPlayNetworking.send(handler.field_14140, id, buf), server);
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, ClientPlayNetworking::send, this);
		return handler;
	}

	/** Ends the connection, keeping the reason. */
	public void disconnect(class_2561 reason) {
		class_634 handler = connection;
		connection = null;
		disconnectReason = reason;
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
	}
}
