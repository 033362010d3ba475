// Stand-in for Minecraft's player (PlayerEntity): dead or alive, creative or not, its inventory and offhand.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_11890 {
	public boolean dead;
	public boolean creative;
	public final class_1661 inventory = new class_1661();
	public class_1799 offhand = class_1799.EMPTY;

	public class_1657(UUID uuid, String name) {
		super(uuid, name);
	}

	public boolean method_29504() {
		return this.dead;
	}

	public boolean method_68878() {
		return this.creative;
	}

	public class_1661 method_31548() {
		return this.inventory;
	}

	public class_1799 method_6079() {
		return this.offhand;
	}
}
