// Stand-in for Minecraft's entity-status packet (EntityStatusS2CPacket): an entity id and a status byte.
package net.minecraft;

public class class_2663 {
	private final int entityId;
	private final byte status;

	public class_2663(class_1297 entity, byte status) {
		this.entityId = entity.id;
		this.status = status;
	}

	public byte method_11470() {
		return this.status;
	}

	public class_1297 method_11469(class_638 world) {
		for (class_1297 entity : world.entities) {
			if (entity.id == this.entityId) {
				return entity;
			}
		}
		return null;
	}
}
