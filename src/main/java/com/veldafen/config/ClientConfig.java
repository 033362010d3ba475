/*
 * Persists the module's five boolean flags to client.properties under
 * user.home/.config/simpletotemcounter. load copies the values found in the file into the shared
 * module and does nothing when the file is missing or unreadable. save writes all five flags back,
 * creating the directory first. I/O errors are swallowed both ways, so a failed read or write
 * leaves the game running on in-memory settings.
 */
package com.veldafen.config;

import com.veldafen.ModuleManager;
import com.veldafen.module.TotemCounterModule;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ClientConfig {
	private static final Path CONFIG_DIR = Paths.get(System.getProperty("user.home"), ".config", "simpletotemcounter");
	private static final Path CONFIG_PATH = CONFIG_DIR.resolve("client.properties");

	private ClientConfig() {
	}

	public static void load() {
		TotemCounterModule module = ModuleManager.INSTANCE.getTotemCounter();
		if (!Files.exists(CONFIG_PATH)) {
			return;
		}

		Properties properties = new Properties();
		try (InputStream input = Files.newInputStream(CONFIG_PATH)) {
			properties.load(input);
		} catch (IOException ignored) {
			// A read failure returns before any setter runs, so no key from a partly read file is
			// applied.
			return;
		}

		// Each flag's current value is passed as the default, so a missing key leaves that flag
		// unchanged rather than resetting it.
		module.setShowHudCounter(parseBoolean(properties, "totemcounter.showHudCounter", module.isShowHudCounter()));
		module.setShowInTab(parseBoolean(properties, "totemcounter.showInTab", module.isShowInTab()));
		module.setResetOnSelfDeath(parseBoolean(properties, "totemcounter.resetOnSelfDeath", module.isResetOnSelfDeath()));
		module.setResetOnTargetDeath(parseBoolean(properties, "totemcounter.resetOnTargetDeath", module.isResetOnTargetDeath()));
		module.setResetOnTargetLeave(parseBoolean(properties, "totemcounter.resetOnTargetLeave", module.isResetOnTargetLeave()));
	}

	public static void save() {
		try {
			// If the directory cannot be created, save returns without writing anything.
			Files.createDirectories(CONFIG_DIR);
		} catch (IOException ignored) {
			return;
		}

		TotemCounterModule module = ModuleManager.INSTANCE.getTotemCounter();
		Properties properties = new Properties();
		properties.setProperty("totemcounter.showHudCounter", Boolean.toString(module.isShowHudCounter()));
		properties.setProperty("totemcounter.showInTab", Boolean.toString(module.isShowInTab()));
		properties.setProperty("totemcounter.resetOnSelfDeath", Boolean.toString(module.isResetOnSelfDeath()));
		properties.setProperty("totemcounter.resetOnTargetDeath", Boolean.toString(module.isResetOnTargetDeath()));
		properties.setProperty("totemcounter.resetOnTargetLeave", Boolean.toString(module.isResetOnTargetLeave()));

		// newOutputStream truncates an existing file, so all five keys are rewritten on each save.
		try (OutputStream output = Files.newOutputStream(CONFIG_PATH)) {
			properties.store(output, "SimpleTotemCounter settings");
		} catch (IOException ignored) {
		}
	}

	/**
	 * Any present value other than a case-insensitive "true" reads as false, so "yes" or "1" turn
	 * a flag off.
	 */
	private static boolean parseBoolean(Properties properties, String key, boolean defaultValue) {
		String value = properties.getProperty(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}
}
