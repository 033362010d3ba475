/*
 * Client-side wiring for the counter. At startup it loads settings, registers a reset key
 * defaulting to GLFW R, a HUD render hook and an end-of-tick handler, and saves settings when the
 * client stops. Each tick the handler clears the shared TotemPopTracker when the key was pressed,
 * then prunes it against the current world's player list according to the module's reset flags.
 * The HUD hook sums matching stacks in the local inventory and draws one scaled icon with a count
 * whose colour shifts with its size.
 */
package com.veldafen;

import com.veldafen.config.ClientConfig;
import com.veldafen.hud.TotemPopTracker;
import com.veldafen.module.TotemCounterModule;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class SimpleTotemCounterClient implements ClientModInitializer {
	private static class_304 resetPopCounterKey;

	public static void saveClientConfig() {
		ClientConfig.save();
	}

	@Override
	public void onInitializeClient() {
		ClientConfig.load();
		resetPopCounterKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.simpletotemcounter.reset_pop_counter",
			GLFW.GLFW_KEY_R,
			class_304.class_11900.method_74698(class_2960.method_60655(SimpleTotemCounter.MOD_ID, "controls"))
		));

		HudRenderCallback.EVENT.register(this::renderTotemCounter);
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The key check runs before pruning, so a press leaves the tracker empty before that
			// tick's prune runs.
			if (resetPopCounterKey != null && resetPopCounterKey.method_1436()) {
				TotemPopTracker.INSTANCE.resetAll();
			}

			prunePopTracker(client);
		});
		ClientLifecycleEvents.CLIENT_STOPPING.register(client -> ClientConfig.save());
	}

	/**
	 * With no local player or world every entry is dropped; otherwise entries are removed per the
	 * module's reset flags. The local player's own UUID never enters activePlayers, so retainOnly
	 * also drops any entry held for it.
	 */
	private void prunePopTracker(class_310 client) {
		if (client.field_1724 == null || client.field_1687 == null) {
			TotemPopTracker.INSTANCE.resetAll();
			return;
		}

		TotemCounterModule module = ModuleManager.INSTANCE.getTotemCounter();
		// With reset-on-self-death set, the local player passing method_29504 clears all entries
		// and skips the per-player pass.
		if (module.isResetOnSelfDeath() && client.field_1724.method_29504()) {
			TotemPopTracker.INSTANCE.resetAll();
			return;
		}

		UUID selfId = client.field_1724.method_5667();
		Set<UUID> activePlayers = new HashSet<>();

		for (class_1657 player : client.field_1687.method_18456()) {
			UUID id = player.method_5667();
			if (id.equals(selfId)) {
				continue;
			}

			// With reset-on-target-death set, a player passing method_29504 loses its entry and
			// stays out of activePlayers; otherwise it counts as present.
			if (module.isResetOnTargetDeath() && player.method_29504()) {
				TotemPopTracker.INSTANCE.remove(id);
			} else {
				activePlayers.add(id);
			}
		}

		// An empty set skips retainOnly, so when no other player is listed the tracker is left as
		// is. For example, alone in a world with two stale entries, both survive until someone
		// appears.
		if (module.isResetOnTargetLeave() && !activePlayers.isEmpty()) {
			TotemPopTracker.INSTANCE.retainOnly(activePlayers);
		}
	}

	/**
	 * Draws nothing when there is no local player, when the options' field_1842 is set, when
	 * method_68878 holds, when the HUD counter is off, or when the count is zero.
	 */
	private void renderTotemCounter(class_332 guiGraphics, class_9779 tickCounter) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null || client.field_1690.field_1842 || client.field_1724.method_68878()) {
			return;
		}

		TotemCounterModule module = ModuleManager.INSTANCE.getTotemCounter();
		if (!module.isShowHudCounter()) {
			return;
		}

		int count = countTotems(client);
		if (count <= 0) {
			return;
		}

		int guiWidth = client.method_22683().method_4486();
		int guiHeight = client.method_22683().method_4502();
		float iconScale = 0.81F;
		float textScale = 0.85F;
		// 16 × 0.81 = 12.96, which rounds to an icon size of 13.
		int iconSize = Math.round(16.0F * iconScale);
		String countText = Integer.toString(count);
		int textWidth = client.field_1772.method_1727(countText);
		// Centres the scaled icon horizontally; on a 320-wide GUI startX is 160 - 13/2 = 160 - 6 =
		// 154.
		int startX = guiWidth / 2 - iconSize / 2;
		int iconY = guiHeight - 52;

		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(startX, iconY);
		guiGraphics.method_51448().scale(iconScale, iconScale);
		guiGraphics.method_51427(new class_1799(class_1802.field_8288), 0, 0);
		guiGraphics.method_51448().popMatrix();

		// Centres the scaled text on the icon's centre. A 12-wide string scales to 10.2, and half
		// of that rounds to 5, so textX = 154 + 6 - 5 = 155. textY sits round(13 × 0.62) = 8 below
		// the icon top, so the text overlaps the icon's lower part.
		int textX = startX + iconSize / 2 - Math.round(textWidth * textScale / 2.0F);
		int textY = iconY + Math.round(iconSize * 0.62F);
		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(textX, textY);
		guiGraphics.method_51448().scale(textScale, textScale);
		guiGraphics.method_51433(client.field_1772, countText, 0, 0, this.totemCountColor(count), true);
		guiGraphics.method_51448().popMatrix();
	}

	/**
	 * Only inventory slots 0-35 and the method_6079 stack are read; slots from 36 up are never
	 * counted.
	 */
	private int countTotems(class_310 client) {
		int count = 0;

		for (int slot = 0; slot < 36; slot++) {
			class_1799 stack = client.field_1724.method_31548().method_5438(slot);
			if (stack.method_31574(class_1802.field_8288)) {
				count += stack.method_7947();
			}
		}

		if (client.field_1724.method_6079().method_31574(class_1802.field_8288)) {
			count += client.field_1724.method_6079().method_7947();
		}

		return count;
	}

	/**
	 * Shades from red toward green across counts 1 to 14. At 14 or more it returns 0xFF55FF55;
	 * below that red falls linearly from 255 to 85 and green rises from 55 to 255, with blue fixed
	 * at 0x37.
	 */
	private int totemCountColor(int count) {
		if (count >= 14) {
			return 0xFF55FF55;
		}

		// Count 1 gives t = 0 and 0xFFFF3737. Count 7 gives t = 6/13 ≈ 0.4615, so r =
		// round(176.54) = 177 and g = round(147.31) = 147.
		float t = (count - 1) / 13.0F;
		int r = Math.round(255.0F + (85.0F - 255.0F) * t);
		int g = Math.round(55.0F + (255.0F - 55.0F) * t);
		// The clamps keep r and g in 0-255 before they are shifted into the red and green bytes.
		return 0xFF000000 | Math.max(0, Math.min(255, r)) << 16 | Math.max(0, Math.min(255, g)) << 8 | 0x37;
	}
}
