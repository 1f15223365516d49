// Stand-in for Minecraft's player manager.
package net.minecraft;

public record class_3324(int method_14574) {
}
