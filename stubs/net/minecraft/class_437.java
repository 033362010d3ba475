// Stand-in for Minecraft's screen (Screen): a title, a size, and the buttons it holds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
	protected final class_2561 field_22785;
	protected int field_22789;
	protected int field_22790;
	protected class_310 field_22787;
	protected class_327 field_22793;
	public final List<class_4185> children = new ArrayList<>();

	public class_437(class_2561 title) {
		this.field_22785 = title;
	}

	void init(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22793 = client.field_1772;
		this.field_22789 = width;
		this.field_22790 = height;
		this.children.clear();
		this.method_25426();
	}

	protected void method_25426() {
	}

	/**
	 * Adds only to this one list, whereas Minecraft also registers the button to be drawn and
	 * selected.
	 */
	protected void method_37063(class_4185 button) {
		this.children.add(button);
	}

	public void method_25419() {
		this.field_22787.method_1507(null);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.children.forEach(button -> button.render(context, this.field_22793));
	}
}
