// Stand-in for Minecraft's player-like entity (PlayerLikeEntity).
package net.minecraft;

import java.util.UUID;

public class class_11890 extends class_1297 {
	public class_11890(UUID uuid, String name) {
		super(uuid, name);
	}
}
