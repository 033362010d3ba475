// Stand-in for Minecraft's window (Window): its scaled size.
package net.minecraft;

public class class_1041 {
	public int scaledWidth;
	public int scaledHeight;

	public int method_4486() {
		return this.scaledWidth;
	}

	public int method_4502() {
		return this.scaledHeight;
	}
}
