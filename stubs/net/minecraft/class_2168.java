// Stand-in for Minecraft's server command source.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public record class_2168(Object method_9228, MinecraftServer method_9211) {
	/**
	 * Prints to stdout and ignores broadcastToOps.
	 */
	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		System.out.println(feedback.get().text());
	}
}
