// Plays Fabric Loader's and the game's part for the mod on the stand-ins in stubs/: nothing here is the mod's own code.
package host;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.veldafen.mixin.client.ClientPacketListenerTotemPopMixin;
import com.veldafen.mixin.client.PlayerNameTagTotemCountMixin;
import com.veldafen.mixin.client.PlayerTabOverlayPopCountMixin;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_10055;
import net.minecraft.class_11890;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class GameHost {
	private GameHost() {
	}

	/** Creates and initialises the entrypoints fabric.mod.json names, as the loader does; returns the ModMenu one. */
	public static ModMenuApi start() throws ReflectiveOperationException {
		// Main entrypoints all run before any client one, as in Fabric Loader. The file is read
		// from the classpath root, so a missing fabric.mod.json gives a null stream and the reader
		// fails.
		JsonObject modJson = new Gson().fromJson(new InputStreamReader(GameHost.class.getResourceAsStream("/fabric.mod.json")), JsonObject.class);
		JsonObject entrypoints = modJson.getAsJsonObject("entrypoints");
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(name)).onInitialize();
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(name)).onInitializeClient();
		}
		// Only the first modmenu class is created, and it is not initialised. An absent or empty
		// array throws rather than returning null.
		return (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0));
	}

	private static Object create(JsonElement className) throws ReflectiveOperationException {
		// Each named class needs a no-argument constructor. A missing class or constructor
		// surfaces as the ReflectiveOperationException that start declares.
		return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
	}

	/** The client's packet listener receiving an entity-status packet: the mixin's handler runs at the head of method_11148. */
	public static void receiveEntityStatus(class_1297 entity, int status) throws ReflectiveOperationException {
		// An empty anonymous subclass gives an instance whose superclass is the mixin class, which
		// is where inject looks for the handler. The int status is narrowed to a byte, as the
		// packet holds it.
		inject(new ClientPacketListenerTotemPopMixin() {}, new class_2663(entity, (byte) status), new CallbackInfo("method_11148", false));
	}

	/** The tab list naming an entry: the mixin's handler runs at the return of method_1918. */
	public static class_2561 tabListName(class_640 entry, class_2561 name) throws ReflectiveOperationException {
		// The callback starts out cancellable and holding the game's name. If the handler sets no
		// return value, the name comes back unchanged.
		CallbackInfoReturnable<class_2561> cir = new CallbackInfoReturnable<>("method_1918", true, name);
		inject(new PlayerTabOverlayPopCountMixin() {}, entry, cir);
		return cir.getReturnValue();
	}

	/** The player renderer filling a render state: the mixin's handler runs at the tail of method_62604. */
	public static class_2561 nameTag(class_11890 entity, class_2561 name) throws ReflectiveOperationException {
		class_10055 state = new class_10055();
		// The handler edits the state's name in place, so the name is seeded before the call and
		// read back after it.
		state.field_53525 = name;
		// The arguments must match the handler's parameters in count, order and type, or invoke
		// throws IllegalArgumentException.
		inject(new PlayerNameTagTotemCountMixin() {}, entity, state, 1.0F, new CallbackInfo("method_62604", false));
		return state.field_53525;
	}

	/** Calls the injected handler that the mixin class declares, on an instance of the target, as Mixin's woven code does. */
	private static void inject(Object target, Object... args) throws ReflectiveOperationException {
		// Every method the mixin class declares is invoked with the same arguments. Each mixin
		// used here must therefore declare only its handler.
		for (Method handler : target.getClass().getSuperclass().getDeclaredMethods()) {
			// Handlers may be private, so access checks are lifted before the call.
			handler.setAccessible(true);
			handler.invoke(target, args);
		}
	}

	public static void endTick() {
		// Every end-of-tick listener the mod registered runs once, in registration order, against
		// the single client instance.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.method_1551());
	}

	public static class_332 renderHud() {
		class_332 context = new class_332();
		// Whatever the listeners draw stays in the returned context's drawn list for the caller to
		// read.
		HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779());
		return context;
	}

	/**
	 * Scripted run of the mod. It starts the entrypoints and sets up a world where the local
	 * player holds three totems and two other players stand. It pops one of them, prints the HUD,
	 * tab-list and name-tag text, presses the reset key, walks the settings screen and prints the
	 * saved configuration.
	 */
	public static void main(String[] args) throws Exception {
		ModMenuApi modMenu = start();

		class_310 client = class_310.method_1551();
		client.window.scaledWidth = 480;
		client.window.scaledHeight = 270;
		class_746 self = new class_746(UUID.randomUUID(), "Steve");
		self.inventory.main[0] = new class_1799(class_1802.field_8288);
		self.inventory.main[20] = new class_1799(class_1802.field_8288);
		self.offhand = new class_1799(class_1802.field_8288);
		class_746 alex = new class_746(UUID.randomUUID(), "Alex");
		client.field_1724 = self;
		client.field_1687 = new class_638();
		client.field_1687.entities.add(self);
		client.field_1687.entities.add(alex);
		client.field_1687.entities.add(new class_746(UUID.randomUUID(), "Notch"));

		// The 300 ms gap keeps each pop outside the tracker's duplicate window, so the three
		// packets count as three pops rather than one.
		for (int pop = 0; pop < 3; pop++) {
			receiveEntityStatus(alex, 35);
			Thread.sleep(300);
		}
		endTick();

		print("HUD:", renderHud());
		class_640 alexEntry = new class_640(new GameProfile(alex.method_5667(), "Alex"));
		System.out.println("Tab list: " + tabListName(alexEntry, alex.method_5477()).getString());
		System.out.println("Name tag: " + nameTag(alex, alex.method_5477()).getString());

		// Pressing only queues the press. The count is cleared when the next tick's listener
		// consumes it, so endTick must come before the tab list is read again.
		KeyBindingHelper.REGISTERED.get(0).press();
		endTick();
		System.out.println("Tab list after the reset key: " + tabListName(alexEntry, alex.method_5477()).getString());

		class_437 parent = new class_437(class_2561.method_43470("Mods"));
		// method_1507 runs the screen's init, so its buttons exist once this returns.
		client.method_1507(modMenu.getModConfigScreenFactory().create(parent));
		print("Settings screen:", renderScreen(client.currentScreen));
		// Children are in setting order, so index 4 is the fifth toggle. The last child is Done,
		// which reopens the parent screen.
		client.currentScreen.children.get(4).press();
		print("After pressing 'Reset On Leave':", renderScreen(client.currentScreen));
		client.currentScreen.children.get(client.currentScreen.children.size() - 1).press();
		System.out.println("After Done the screen is the parent: " + (client.currentScreen == parent));

		// Firing the stopping event is what makes the mod write its settings. The file is then
		// read from the path the mod saves to, and reading throws if it was not written.
		ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
		Path config = Path.of(System.getProperty("user.home"), ".config", "simpletotemcounter", "client.properties");
		System.out.println("Saved to " + config + ":");
		Files.readAllLines(config).forEach(line -> System.out.println("  " + line));
	}

	private static class_332 renderScreen(class_437 screen) {
		class_332 context = new class_332();
		// Mouse position and frame delta are passed as zero, since only the drawn labels are
		// wanted.
		screen.method_25394(context, 0, 0, 0.0F);
		return context;
	}

	private static void print(String heading, class_332 context) {
		System.out.println(heading);
		context.drawn.forEach(line -> System.out.println("  " + line));
	}
}
