// Stand-in for Minecraft's text formatting (Formatting): the colours the mod uses.
package net.minecraft;

public enum class_124 {
	field_1061, field_1063, field_1068
}
