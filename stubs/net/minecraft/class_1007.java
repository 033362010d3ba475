// Stand-in for Minecraft's player renderer (PlayerEntityRenderer), a mixin target.
package net.minecraft;

public class class_1007 {
}
