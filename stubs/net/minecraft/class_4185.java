// Stand-in for Minecraft's button (ButtonWidget): a label, a place, and what a press does.
package net.minecraft;

public class class_4185 {
	public class_2561 message;
	private final PressAction onPress;
	private final int x, y, width, height;

	private class_4185(class_2561 message, PressAction onPress, int x, int y, int width, int height) {
		this.message = message;
		this.onPress = onPress;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static Builder method_46430(class_2561 message, PressAction onPress) {
		return new Builder(message, onPress);
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public void press() {
		this.onPress.onPress(this);
	}

	void render(class_332 context, class_327 textRenderer) {
		context.method_27534(textRenderer, this.message, this.x + this.width / 2, this.y + (this.height - 8) / 2, 0xFFFFFFFF);
	}

	public interface PressAction {
		void onPress(class_4185 button);
	}

	public static class Builder {
		private final class_2561 message;
		private final PressAction onPress;
		/**
		 * Unset sizes stay 0 in this stub, whereas Minecraft's builder starts at 150 by 20.
		 */
		private int x, y, width, height;

		Builder(class_2561 message, PressAction onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(this.message, this.onPress, this.x, this.y, this.width, this.height);
		}
	}
}
