/*
 * Makes MinecraftServer implement ServerPauseAccessor by exposing a shadowed empty-tick counter
 * and the shadowed pause-seconds method. It also hooks the start of method_3748 and logs a message
 * when the counter has reached the pause threshold while field_4550 reports more than zero via
 * method_14574.
 */
package com.zendelix.alertserverwakeup.mixin;

import com.zendelix.alertserverwakeup.AlertServerWakeUp;
import com.zendelix.alertserverwakeup.ServerPauseAccessor;

import java.util.function.BooleanSupplier;

import net.minecraft.class_3324;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin implements ServerPauseAccessor {

	@Shadow private int field_53716;

	@Shadow private class_3324 field_4550;

	@Shadow
	protected abstract int method_61255();

	@Override
	public int getEmptyTicks() {
		return this.field_53716;
	}

	@Override
	public int getPauseSeconds() {
		return this.method_61255();
	}

	/**
	 * Injecting at HEAD means the check sees the counter as it was left by the previous call.
	 */
	@Inject(method = "method_3748", at = @At("HEAD"))
	private void onTickServer(BooleanSupplier hasTimeLeft, CallbackInfo ci) {

		// This uses the same seconds-to-ticks conversion as the command, so both agree on the
		// threshold; 0 or less turns off the log.
		int pauseTicks = this.method_61255() * 20;

		// Server was paused and now has players online again
		if (pauseTicks > 0 && this.field_53716 >= pauseTicks && this.field_4550.method_14574() > 0) {
			AlertServerWakeUp.LOGGER.info("A player has rejoined, unpausing");
		}
	}
}
