/*
 * Common entry point whose initializer does nothing; MOD_ID is used as the namespace of the
 * key-binding category.
 */
package com.veldafen;

import net.fabricmc.api.ModInitializer;

public class SimpleTotemCounter implements ModInitializer {
	public static final String MOD_ID = "simpletotemcounter";

	@Override
	public void onInitialize() {
	}
}
