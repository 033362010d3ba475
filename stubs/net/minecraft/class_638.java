// Stand-in for Minecraft's client world (ClientWorld): the entities in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
	public final List<class_1297> entities = new ArrayList<>();

	public List<class_1657> method_18456() {
		List<class_1657> players = new ArrayList<>();
		for (class_1297 entity : this.entities) {
			if (entity instanceof class_1657 player) {
				players.add(player);
			}
		}
		return players;
	}
}
