/*
 * After class_1007.method_62604 fills its render state, this prefixes the state's field_53525 text
 * with "-N", styled with class_124.field_1061, taken from TotemPopTracker. It acts only for
 * class_1657 entities other than the local player, only while the module's showInTab flag is on,
 * and only for a tracked count of at least one.
 */
package com.veldafen.mixin.client;

import com.veldafen.ModuleManager;
import com.veldafen.hud.TotemPopTracker;
import com.veldafen.module.TotemCounterModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerNameTagTotemCountMixin {
	/**
	 * TAIL injection applies the prefix after the original method has set field_53525, so the
	 * original does not overwrite it.
	 */
	@Inject(method = "method_62604", at = @At("TAIL"))
	private void simpletotemcounter$prependTotemCountToNameTag(class_11890 entity, class_10055 state, float partialTick, CallbackInfo ci) {
		if (!(entity instanceof class_1657 target)) {
			return;
		}

		TotemCounterModule module = ModuleManager.INSTANCE.getTotemCounter();
		if (!module.isShowInTab()) {
			return;
		}

		class_310 mc = class_310.method_1551();
		if (mc == null || mc.field_1724 == null) {
			return;
		}

		if (target.method_5667().equals(mc.field_1724.method_5667())) {
			return;
		}

		TotemPopTracker.PopEntry entry = TotemPopTracker.INSTANCE.get(target.method_5667());
		// A missing entry or a negative count reads as 0 and leaves the state untouched.
		int count = entry == null ? 0 : Math.max(0, entry.count);
		if (count < 1) {
			return;
		}

		class_2561 totemText = class_2561.method_43470("-" + count).method_27692(class_124.field_1061);

		// With no existing text, the count becomes the whole label. Otherwise the label becomes
		// the count, a " | " separator and the old text via method_27661; count 3 gives "-3 | "
		// before the old label.
		if (state.field_53525 == null) {
			state.field_53525 = totemText;
		} else {
			state.field_53525 = class_2561.method_43473()
				.method_10852(totemText)
				.method_10852(class_2561.method_43470(" | ").method_27692(class_124.field_1063))
				.method_10852(state.field_53525.method_27661());
		}
	}
}
