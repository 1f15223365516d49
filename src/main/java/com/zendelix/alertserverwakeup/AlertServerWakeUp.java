/*
 * Registers a timeuntilpause command that reports how long remains before the server's auto-pause.
 * The command casts the object returned by method_9211 to ServerPauseAccessor, which
 * MinecraftServerMixin adds to MinecraftServer. It then reads the pause limit and the empty-tick
 * count and turns the remaining ticks into whole seconds.
 */
package com.zendelix.alertserverwakeup;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlertServerWakeUp implements DedicatedServerModInitializer {
	public static final String MOD_ID = "alert-server-wake-up";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitializeServer() {
		
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// Only usable from a non-player source such as the server console
			dispatcher.register(class_2170.method_9247("timeuntilpause")
					.requires(source -> source.method_9228() == null)
					.executes(context -> {
						
						// The cast works only when the returned object carries the mixin's
						// interface; otherwise it throws ClassCastException.
						ServerPauseAccessor acc = (ServerPauseAccessor) context.getSource().method_9211();

						// Retrieve the server's configured pause limit in seconds
						int pauseSeconds = acc.getPauseSeconds();

						// Zero or negative seconds means there is no threshold, so the tick
						// arithmetic is skipped.
						if (pauseSeconds <= 0) {
							context.getSource().method_9226(() -> class_2561.method_43470("Auto-pause is disabled in server properties."), false);
							return 1;
						}

						int currentEmptyTicks = acc.getEmptyTicks();
						// Vanilla mechanics: pause triggers after 'pauseSeconds * 20' ticks
						int totalTicksNeeded = pauseSeconds * 20;
						// Example: 60 seconds gives 1200 ticks, and 1150 empty ticks leave 50.
						int remainingTicks = totalTicksNeeded - currentEmptyTicks;

						// The counter has reached or passed the threshold.
						if (remainingTicks <= 0) {
							context.getSource().method_9226(() -> class_2561.method_43470("The server is currently in a deep pause!"), false);
						} else {
							// Integer division truncates, so 50 ticks reports 2 seconds and
							// anything under 20 reports 0.
							int remainingSeconds = remainingTicks / 20;
							context.getSource().method_9226(() -> class_2561.method_43470("Time remaining before pause: " + remainingSeconds + " seconds."), false);
						}

						return 1;
					}));
		});
	}
}
