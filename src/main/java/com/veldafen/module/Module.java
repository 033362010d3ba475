/*
 * Base for the mod's modules: each holds a name and a category fixed at construction, and MISC is
 * the only category.
 */
package com.veldafen.module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public abstract class Module {
    private final String name;
    private final Category category;

    protected Module(String name, Category category) {
        this.name = name;
        this.category = category;
    }

    public enum Category {
        MISC
    }
}
