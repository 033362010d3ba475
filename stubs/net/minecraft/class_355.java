// Stand-in for Minecraft's tab list (PlayerListHud), a mixin target.
package net.minecraft;

public class class_355 {
}
