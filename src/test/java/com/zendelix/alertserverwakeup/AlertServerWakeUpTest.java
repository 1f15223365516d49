/*
 * Tests the mod's timeuntilpause command and its tick hook against stubbed Minecraft, Brigadier
 * and Fabric types. The command test runs the server initializer so that it can register with the
 * static event list. It then replays those callbacks into a fresh dispatcher and runs the command
 * with a source whose server reports the given pause seconds and empty ticks. The tick test builds
 * an anonymous MinecraftServerMixin, sets its private fields by reflection and calls onTickServer
 * directly. Both tests check the console text they capture.
 */
package com.zendelix.alertserverwakeup;

import static org.junit.Assert.*;

import com.mojang.brigadier.CommandDispatcher;
import com.zendelix.alertserverwakeup.mixin.MinecraftServerMixin;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_3324;
import net.minecraft.server.MinecraftServer;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class AlertServerWakeUpTest {

	@Test
	public void timeUntilPauseAnswersTheConsoleOnly() throws Exception {
		new AlertServerWakeUp().onInitializeServer();
		var dispatcher = new CommandDispatcher<class_2168>();
		CommandRegistrationCallback.EVENT.forEach(callback -> callback.register(dispatcher, null, null));
		// A source with a non-null first component fails the command's requirement, and the stub
		// dispatcher reports that as IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("timeuntilpause", new class_2168(new Object(), null)));
		assertEquals("Auto-pause is disabled in server properties.", timeUntilPause(dispatcher, 0, 0));
		// Matches 20 ticks per second: 60 s is 1200 ticks, and 1200 - 500 leaves 700 ticks, which
		// is 35 s.
		assertEquals("Time remaining before pause: 35 seconds.", timeUntilPause(dispatcher, 60, 500));
		assertEquals("The server is currently in a deep pause!", timeUntilPause(dispatcher, 60, 1200));
	}

	@Test
	public void wakeUpIsLoggedWhenAPlayerIsOnlineOnThePausedServer() throws Exception {
		assertTrue(tick(60, 1200, 1).contains("A player has rejoined, unpausing"));
		// At 1199 ticks, one short of 60 × 20, the server is not yet paused, so nothing is logged.
		assertEquals("", tick(60, 1199, 1));
		assertEquals("", tick(60, 1200, 0));
		assertEquals("", tick(0, 0, 1));
	}

	private static String timeUntilPause(CommandDispatcher<class_2168> dispatcher, int pauseSeconds, int emptyTicks) throws Exception {
		// The server as MinecraftServerMixin leaves it.
		class PausableServer extends MinecraftServer implements ServerPauseAccessor {
			public int getEmptyTicks() {
				return emptyTicks;
			}

			public int getPauseSeconds() {
				return pauseSeconds;
			}
		}
		return capture(() -> dispatcher.execute("timeuntilpause", new class_2168(null, new PausableServer())));
	}

	private static String tick(int pauseSeconds, int emptyTicks, int playersOnline) throws Exception {
		var server = new MinecraftServerMixin() {
			protected int method_61255() {
				return pauseSeconds;
			}
		};
		set(server, "field_53716", emptyTicks);
		set(server, "field_4550", new class_3324(playersOnline));
		var onTickServer = MinecraftServerMixin.class.getDeclaredMethod("onTickServer", BooleanSupplier.class, CallbackInfo.class);
		onTickServer.setAccessible(true);
		// Both arguments are null, so the hook must not use the BooleanSupplier or the
		// CallbackInfo.
		return capture(() -> onTickServer.invoke(server, null, null));
	}

	private static void set(MinecraftServerMixin server, String name, Object value) throws Exception {
		var field = MinecraftServerMixin.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(server, value);
	}

	private static String capture(Callable<?> action) throws Exception {
		var out = System.out;
		var err = System.err;
		var captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured));
		// System.err goes to the same capturing stream, so output on either stream is captured.
		System.setErr(System.out);
		try {
			action.call();
		} finally {
			// Restoring the streams in finally keeps later output normal even if the action
			// throws.
			System.setOut(out);
			System.setErr(err);
		}
		return captured.toString().trim();
	}
}
