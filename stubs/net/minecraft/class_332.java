// Stand-in for Minecraft's draw context (DrawContext): keeps each draw call as a line of text instead of drawing it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
	public final List<String> drawn = new ArrayList<>();
	private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

	public Matrix3x2fStack method_51448() {
		return this.matrices;
	}

	public void method_51427(class_1799 stack, int x, int y) {
		this.drawn.add("item " + stack.item.name() + this.at(x, y));
	}

	public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
		this.drawn.add("text '" + text + "'" + this.at(x, y) + String.format(" colour %08X", color) + (shadow ? " shadow" : ""));
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		this.drawn.add("fill" + this.at(x1, y1) + " to" + this.at(x2, y2) + String.format(" colour %08X", color));
	}

	/**
	 * Records centerX as given and notes no shadow, whereas Minecraft shifts left by half the text
	 * width and draws a shadow.
	 */
	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		this.drawn.add("centred '" + text.getString() + "'" + this.at(centerX, y) + String.format(" colour %08X", color));
	}

	private String at(int x, int y) {
		Vector2f position = this.matrices.transformPosition(x, y, new Vector2f());
		return String.format(" at %.1f,%.1f scale %.2f", position.x, position.y, this.matrices.m00());
	}
}
