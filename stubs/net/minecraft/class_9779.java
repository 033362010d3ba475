// Stand-in for Minecraft's render tick counter (RenderTickCounter).
package net.minecraft;

/**
 * Has no members, unlike Minecraft's counter, which supplies tick deltas.
 */
public class class_9779 {
}
