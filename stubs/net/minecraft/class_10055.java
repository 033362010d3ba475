// Stand-in for Minecraft's player render state (PlayerEntityRenderState): the name-tag text.
package net.minecraft;

public class class_10055 {
	public class_2561 field_53525;
}
