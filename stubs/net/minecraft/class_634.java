// Stand-in for Minecraft's client packet listener (ClientPlayNetworkHandler), a mixin target.
package net.minecraft;

public class class_634 {
}
