/*
 * Injects at the head of class_634.method_11148, so each incoming class_2663 is inspected before
 * the original handler runs. Only events with id 35 pass, and only while a client, local player
 * and world exist. The packet's entity is then resolved in that world, and if it is a class_1657
 * its UUID and name go to TotemPopTracker.recordPop.
 */
package com.veldafen.mixin.client;

import com.veldafen.hud.TotemPopTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class ClientPacketListenerTotemPopMixin {
	@Inject(method = "method_11148", at = @At("HEAD"))
	private void simpletotemcounter$onEntityEventPacket(class_2663 packet, CallbackInfo ci) {
		// Entity event 35 is the totem-of-undying pop
		if (packet.method_11470() != 35) {
			return;
		}

		class_310 mc = class_310.method_1551();
		if (mc == null || mc.field_1724 == null || mc.field_1687 == null) {
			return;
		}

		// A null or non-class_1657 result fails the instanceof test and records nothing.
		class_1297 entity = packet.method_11469(mc.field_1687);
		if (entity instanceof class_1657 player) {
			TotemPopTracker.INSTANCE.recordPop(player.method_5667(), player.method_5477().getString());
		}
	}
}
