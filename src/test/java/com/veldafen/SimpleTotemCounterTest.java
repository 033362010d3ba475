/*
 * Drives the mod end to end through GameHost and the stubbed client. The settings file is written
 * before the entrypoints start, once for the whole class. Before each test the pop tracker is
 * cleared, all five settings are switched on, and the client gets a fresh world holding only the
 * local player and one target. Tests then feed entity-status packets, ticks, key presses and
 * button presses, and check the tracker, the recorded HUD draws, the tab-list and name-tag text
 * and the saved file. Singletons and the file in the user's home carry state between tests, which
 * is why setUp resets them.
 */
package com.veldafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.veldafen.config.ClientConfig;
import com.veldafen.hud.TotemPopTracker;
import com.veldafen.module.TotemCounterModule;

import host.GameHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SimpleTotemCounterTest {
	/**
	 * Must be the path the mod loads and saves, since tests write it before start and read it
	 * after toggles.
	 */
	private static final Path CONFIG = Path.of(System.getProperty("user.home"), ".config", "simpletotemcounter", "client.properties");
	private static ModMenuApi modMenu;
	/**
	 * Captured once, straight after loading, before any setUp switches settings on.
	 */
	private static String settingsAtStart;
	private final class_310 client = class_310.method_1551();
	private final TotemCounterModule module = ModuleManager.INSTANCE.getTotemCounter();
	private final class_746 self = new class_746(UUID.randomUUID(), "Self");
	private final class_746 target = new class_746(UUID.randomUUID(), "Target");

	@BeforeAll
	static void start() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// Only showHudCounter is written, so loading must leave showInTab at its default. The last
		// test expects "false true".
		Files.writeString(CONFIG, "totemcounter.showHudCounter=false\n");
		modMenu = GameHost.start();
		TotemCounterModule module = ModuleManager.INSTANCE.getTotemCounter();
		settingsAtStart = module.isShowHudCounter() + " " + module.isShowInTab();
	}

	@BeforeEach
	void setUp() {
		// Tracker, module and client are shared across tests, so each is put back into a known
		// state here.
		TotemPopTracker.INSTANCE.resetAll();
		module.setShowHudCounter(true);
		module.setShowInTab(true);
		module.setResetOnSelfDeath(true);
		module.setResetOnTargetDeath(true);
		module.setResetOnTargetLeave(true);
		client.field_1690.field_1842 = false;
		// The HUD positions asserted below are for this 400 by 300 window.
		client.method_22683().scaledWidth = 400;
		client.method_22683().scaledHeight = 300;
		client.field_1724 = self;
		client.field_1687 = new class_638();
		// A fresh world per test drops any entities that earlier tests added.
		client.field_1687.entities.addAll(List.of(self, target));
	}

	private static void pop(class_1297 entity) throws Exception {
		// Sends the status the tracker counts. Status 3, by contrast, is shown to be ignored in a
		// test below.
		GameHost.receiveEntityStatus(entity, 35);
	}

	private static int pops(class_1297 entity) {
		TotemPopTracker.PopEntry entry = TotemPopTracker.INSTANCE.get(entity.method_5667());
		// A player with no entry reads as zero pops, so a player never popped and one reset look
		// the same.
		return entry == null ? 0 : entry.count;
	}

	@Test
	void startRegistersTheNamedResetKey() throws Exception {
		class_304 key = KeyBindingHelper.REGISTERED.get(0);
		assertEquals(GLFW.GLFW_KEY_R, key.code);
		String lang = new String(getClass().getResourceAsStream("/assets/simpletotemcounter/lang/en_us.json").readAllBytes());
		// Both the binding's name key and its category key, built as key.category.namespace.path,
		// must have English text.
		assertTrue(lang.contains('"' + key.translationKey + '"'));
		assertTrue(lang.contains("\"key.category." + key.category.id().namespace() + "." + key.category.id().path() + '"'));
	}

	@Test
	void hudSumsInventoryAndOffhandTotemsAboveTheHotbar() {
		self.inventory.main[35] = new class_1799(class_1802.field_8288);
		// One totem in the last main slot draws the totem and a red count of 1.
		assertEquals(List.of("item totem_of_undying at 194.0,248.0 scale 0.81", "text '1' at 197.0,256.0 scale 0.85 colour FFFF3737 shadow"), GameHost.renderHud().drawn);

		self.inventory.main[0] = new class_1799(class_1802.field_8288, 12);
		self.inventory.main[1] = new class_1799(new class_1792("stone"), 64);
		self.offhand = new class_1799(class_1802.field_8288);
		// 12 in slot 0, 1 in slot 35 and 1 in the offhand sum to 14, and the stone stack adds
		// nothing. The count turns green, and its text starts 2 units further left than the single
		// digit did.
		assertEquals("text '14' at 195.0,256.0 scale 0.85 colour FF55FF55 shadow", GameHost.renderHud().drawn.get(1));
	}

	@Test
	void hudHiddenWithHiddenHudCreativeCounterOffOrNoTotems() {
		// The first check has no totems at all. Each later hiding reason is switched on alone and
		// switched back off before the next.
		assertEquals(List.of(), GameHost.renderHud().drawn);
		self.offhand = new class_1799(class_1802.field_8288);
		client.field_1690.field_1842 = true;
		assertEquals(List.of(), GameHost.renderHud().drawn);
		client.field_1690.field_1842 = false;
		self.creative = true;
		assertEquals(List.of(), GameHost.renderHud().drawn);
		self.creative = false;
		module.setShowHudCounter(false);
		assertEquals(List.of(), GameHost.renderHud().drawn);
	}

	@Test
	void popsAreCountedOncePerDuplicateWindow() throws Exception {
		// Two back-to-back pops count once. After a 300 ms wait a third counts, so the duplicate
		// window is shorter than that.
		pop(target);
		pop(target);
		assertEquals(1, pops(target));
		// The entry keeps the entity's name.
		assertEquals("Target", TotemPopTracker.INSTANCE.get(target.method_5667()).name);
		Thread.sleep(300);
		pop(target);
		assertEquals(2, pops(target));
	}

	@Test
	void otherStatusesNonPlayersAndPacketsOutsideAWorldAreIgnored() throws Exception {
		class_1297 zombie = new class_1297(UUID.randomUUID(), "Zombie");
		client.field_1687.entities.add(zombie);
		// Status 3, a non-player entity and a packet with no world loaded each leave the tracker
		// empty.
		GameHost.receiveEntityStatus(target, 3);
		pop(zombie);
		client.field_1687 = null;
		pop(target);
		assertTrue(TotemPopTracker.INSTANCE.entries().isEmpty());
	}

	@Test
	void tabListAppendsOtherPlayersPopCount() throws Exception {
		pop(target);
		pop(target);
		pop(self);
		// Two immediate pops count as one, hence -1, while the local player's own pops never mark
		// its name.
		assertEquals("Target | -1", tabName(target, "Target"));
		assertEquals("Self", tabName(self, "Self"));
	}

	@Test
	void nameTagPrependsOtherPlayersPopCount() throws Exception {
		pop(target);
		pop(self);
		assertEquals("-1 | Target", GameHost.nameTag(target, target.method_5477()).getString());
		// A null name tag becomes just the count.
		assertEquals("-1", GameHost.nameTag(target, null).getString());
		assertEquals("Self", GameHost.nameTag(self, self.method_5477()).getString());
	}

	@Test
	void countsHiddenWithTabPopCountOffAndAnExistingCountKept() throws Exception {
		pop(target);
		// A name already ending in a count is left as it is rather than given a second one.
		assertEquals("Target | -7", tabName(target, "Target | -7"));
		module.setShowInTab(false);
		assertEquals("Target", tabName(target, "Target"));
		// Turning the tab setting off hides the count on name tags too, and a null name stays
		// null.
		assertNull(GameHost.nameTag(target, null));
	}

	private static String tabName(class_746 player, String name) throws Exception {
		// The entry's profile pairs the player's UUID, which ties it to the tracker, with the
		// given name.
		return GameHost.tabListName(new class_640(new GameProfile(player.method_5667(), name)), class_2561.method_43470(name)).getString();
	}

	@Test
	void resetKeyClearsEveryCountOnTheNextTick() throws Exception {
		pop(target);
		// A tick with no pending press keeps the count; a press is acted on only at the next tick.
		GameHost.endTick();
		assertEquals(1, pops(target));
		KeyBindingHelper.REGISTERED.get(0).press();
		GameHost.endTick();
		assertTrue(TotemPopTracker.INSTANCE.entries().isEmpty());
	}

	@Test
	void ticksResetOutsideAWorldOnOwnDeathAndDropDeadOrGoneTargets() throws Exception {
		class_746 gone = new class_746(UUID.randomUUID(), "Gone");
		class_746 dead = new class_746(UUID.randomUUID(), "Dead");
		client.field_1687.entities.addAll(List.of(gone, dead));
		for (class_746 player : List.of(target, gone, dead)) {
			pop(player);
		}
		client.field_1687.entities.remove(gone);
		// Gone is removed from the world and Dead is flagged dead, so one tick drops both and
		// keeps Target, giving 1, 0, 0.
		dead.dead = true;
		GameHost.endTick();
		assertEquals(List.of(1, 0, 0), List.of(pops(target), pops(gone), pops(dead)));

		self.dead = true;
		// The local player's death clears every count, including Target's.
		GameHost.endTick();
		assertEquals(0, pops(target));

		pop(target);
		// Leaving the world also clears counts on the next tick.
		client.field_1687 = null;
		GameHost.endTick();
		assertEquals(0, pops(target));
	}

	@Test
	void ticksKeepCountsWhenEachResetIsOff() throws Exception {
		class_746 gone = new class_746(UUID.randomUUID(), "Gone");
		client.field_1687.entities.add(gone);
		pop(target);
		pop(gone);
		client.field_1687.entities.remove(gone);
		module.setResetOnSelfDeath(false);
		module.setResetOnTargetDeath(false);
		module.setResetOnTargetLeave(false);
		self.dead = true;
		target.dead = true;
		// With all three reset settings off, the player's own death, the target's death and a
		// target leaving all keep both counts at 1.
		GameHost.endTick();
		assertEquals(List.of(1, 1), List.of(pops(target), pops(gone)));
	}

	@Test
	void settingsTogglesFlipRelabelAndSaveAndDoneReturnsToTheParent() throws Exception {
		class_437 parent = new class_437(class_2561.method_43470("Mods"));
		client.method_1507(modMenu.getModConfigScreenFactory().create(parent));
		List<class_4185> buttons = client.currentScreen.children;
		List<String> keys = List.of("showHudCounter", "showInTab", "resetOnSelfDeath", "resetOnTargetDeath", "resetOnTargetLeave");
		List<BooleanSupplier> settings = List.of(module::isShowHudCounter, module::isShowInTab, module::isResetOnSelfDeath, module::isResetOnTargetDeath, module::isResetOnTargetLeave);
		// Buttons 0 to 4 follow the keys' order, and each starts ON because setUp set every
		// setting. One press turns its setting off, relabels it OFF and writes it to the file at
		// once.
		for (int i = 0; i < keys.size(); i++) {
			String label = buttons.get(i).message.getString();
			assertTrue(label.endsWith(": ON"));
			buttons.get(i).press();
			assertFalse(settings.get(i).getAsBoolean());
			assertEquals(label.replace(": ON", ": OFF"), buttons.get(i).message.getString());
			assertTrue(Files.readString(CONFIG).contains("totemcounter." + keys.get(i) + "=false"));
		}
		// The sixth button, Done, returns to the parent screen.
		buttons.get(5).press();
		assertSame(parent, client.currentScreen);
	}

	@Test
	void settingsSavedOnStoppingAreLoadedAtStartAndMissingKeysKeepDefaults() throws Exception {
		// false comes from the file written before start; true is showInTab's default, since the
		// file lacked that key.
		assertEquals("false true", settingsAtStart);
		module.setResetOnSelfDeath(false);
		ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
		// The in-memory value is flipped back so that only loading the saved file can make it
		// false again.
		module.setResetOnSelfDeath(true);
		ClientConfig.load();
		assertFalse(module.isResetOnSelfDeath());
	}
}
