/*
 * Holds one process-wide TotemCounterModule behind a singleton, so the config loader, the tick and
 * render handlers and the mixins all read and write the same settings object.
 */
package com.veldafen;

import com.veldafen.module.TotemCounterModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ModuleManager {
	public static final ModuleManager INSTANCE = new ModuleManager();
	private final TotemCounterModule totemCounter = new TotemCounterModule();

	private ModuleManager() {
	}

	public TotemCounterModule getTotemCounter() {
		return this.totemCounter;
	}
}
