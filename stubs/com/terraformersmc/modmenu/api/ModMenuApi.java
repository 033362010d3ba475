// Stand-in for ModMenu's entrypoint: a mod's settings-screen factory.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
