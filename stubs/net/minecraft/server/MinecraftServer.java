// Stand-in for Minecraft's server, the mixin's target.
package net.minecraft.server;

public abstract class MinecraftServer {
}
