// Stand-in for Minecraft's item (Item): a name.
package net.minecraft;

public record class_1792(String name) {
}
