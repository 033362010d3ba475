/*
 * Builds a settings screen of five toggle buttons plus Done. All of them act on the one
 * TotemCounterModule held by ModuleManager.INSTANCE. Each click flips one flag, rereads it to
 * relabel its own button as ON or OFF, and then calls SimpleTotemCounterClient.saveClientConfig.
 * Done and closing both return to the parent screen given to the constructor.
 */
package com.veldafen.modmenu;

import com.veldafen.ModuleManager;
import com.veldafen.SimpleTotemCounterClient;
import com.veldafen.module.TotemCounterModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class TotemCounterConfigScreen extends class_437 {

    /**
     * The screen shown again when this one closes; it is whatever screen was passed in.
     */
    private final class_437 parent;

    public TotemCounterConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Totem Counter Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Fetched once per build; every button lambda captures this same reference.
        TotemCounterModule module = ModuleManager.INSTANCE.getTotemCounter();
        int centerX = this.field_22789 / 2;
        // Rows start a quarter of the way down the screen and sit 24 apart. With height 240 they
        // fall at 60, 84, 108, 132 and 156, and Done, after a 30 gap, at 186.
        int y = this.field_22790 / 4;

        // Each toggle is 310 wide and starts 155 left of center, so it is centered.
        this.method_37063(class_4185.method_46430(
                toggleText("Show HUD Counter", module.isShowHudCounter()),
                button -> {
                    module.toggleShowHudCounter();
                    // The label is rebuilt after the toggle, so it reads the new value; swapping
                    // these two lines would show the old state.
                    button.method_25355(toggleText("Show HUD Counter", module.isShowHudCounter()));
                    // Saving follows every click, not only Done.
                    SimpleTotemCounterClient.saveClientConfig();
                }).method_46434(centerX - 155, y, 310, 20).method_46431());
        y += 24;

        this.method_37063(class_4185.method_46430(
                toggleText("Show Tab Pop Count", module.isShowInTab()),
                button -> {
                    module.toggleShowInTab();
                    button.method_25355(toggleText("Show Tab Pop Count", module.isShowInTab()));
                    SimpleTotemCounterClient.saveClientConfig();
                }).method_46434(centerX - 155, y, 310, 20).method_46431());
        y += 24;

        this.method_37063(class_4185.method_46430(
                toggleText("Reset On Your Death", module.isResetOnSelfDeath()),
                button -> {
                    module.toggleResetOnSelfDeath();
                    button.method_25355(toggleText("Reset On Your Death", module.isResetOnSelfDeath()));
                    SimpleTotemCounterClient.saveClientConfig();
                }).method_46434(centerX - 155, y, 310, 20).method_46431());
        y += 24;

        this.method_37063(class_4185.method_46430(
                toggleText("Reset On Their Death", module.isResetOnTargetDeath()),
                button -> {
                    module.toggleResetOnTargetDeath();
                    button.method_25355(toggleText("Reset On Their Death", module.isResetOnTargetDeath()));
                    SimpleTotemCounterClient.saveClientConfig();
                }).method_46434(centerX - 155, y, 310, 20).method_46431());
        y += 24;

        this.method_37063(class_4185.method_46430(
                toggleText("Reset On Leave", module.isResetOnTargetLeave()),
                button -> {
                    module.toggleResetOnTargetLeave();
                    button.method_25355(toggleText("Reset On Leave", module.isResetOnTargetLeave()));
                    SimpleTotemCounterClient.saveClientConfig();
                }).method_46434(centerX - 155, y, 310, 20).method_46431());
        y += 30;

        // Done reuses the close method, so both paths lead back to the parent.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
                .method_46434(centerX - 75, y, 150, 20).method_46431());
    }

    @Override
    public void method_25419() {
        // If this field is null, the call does nothing and this screen stays open.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The backdrop is drawn first so the text drawn after it stays visible on top.
        guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA10131A);
        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);
        guiGraphics.method_27534(this.field_22793, class_2561.method_43470("Totem counter only build."), this.field_22789 / 2, 36, 0xA8A8A8);
        // The superclass call comes last, so the buttons paint over the backdrop.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * For example, ("Reset On Leave", false) gives "Reset On Leave: OFF".
     */
    private static class_2561 toggleText(String label, boolean enabled) {
        return class_2561.method_43470(label + ": " + (enabled ? "ON" : "OFF"));
    }
}
