/*
 * Changes the name that class_355.method_1918 returns for a class_640 entry by appending " | -N",
 * where N is the tracked pop count for the entry's profile UUID. It skips when showInTab is off,
 * when the profile or its id is null, when the entry is the local player, when the count is below
 * one, or when the returned text is null.
 */
package com.veldafen.mixin.client;

import com.veldafen.ModuleManager;
import com.veldafen.hud.TotemPopTracker;
import com.veldafen.module.TotemCounterModule;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_355;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public abstract class PlayerTabOverlayPopCountMixin {
	/**
	 * Injected at RETURN with cancellable set, so setReturnValue can replace the computed name.
	 */
	@Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
	private void simpletotemcounter$appendPopCount(class_640 playerInfo, CallbackInfoReturnable<class_2561> cir) {
		TotemCounterModule module = ModuleManager.INSTANCE.getTotemCounter();
		if (!module.isShowInTab()) {
			return;
		}

		GameProfile profile = playerInfo.method_2966();
		if (profile == null) {
			return;
		}

		UUID uuid = profile.id();
		if (uuid == null) {
			return;
		}

		class_310 client = class_310.method_1551();
		// If the client or its player is missing, the self check is skipped and the entry is still
		// decorated.
		if (client != null && client.field_1724 != null && uuid.equals(client.field_1724.method_5667())) {
			return;
		}

		TotemPopTracker.PopEntry entry = TotemPopTracker.INSTANCE.get(uuid);
		int count = entry == null ? 0 : Math.max(0, entry.count);
		if (count < 1) {
			return;
		}

		// The guard below matches the literal " | -" in the flattened string, so any name already
		// containing that sequence also gets no count.
		class_2561 base = cir.getReturnValue();
		// Skip names that already carry a pop count
		if (base == null || base.getString().contains(" | -")) {
			return;
		}

		// Builds on base.method_27661() with the separator and the count appended, so count 2
		// yields "<name> | -2".
		class_2561 decorated = base.method_27661()
			.method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1068))
			.method_10852(class_2561.method_43470("-" + count).method_27692(class_124.field_1061));
		cir.setReturnValue(decorated);
	}
}
