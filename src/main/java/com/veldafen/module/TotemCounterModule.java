/*
 * Holds five on/off settings for the totem counter, each with a getter, a setter and a toggle. The
 * config screen flips them through the toggles, while the setters take a value that does not
 * depend on the current one.
 */
package com.veldafen.module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class TotemCounterModule extends Module {
    /**
     * All five flags start true, so a new module has both displays shown and every reset enabled.
     */
    private boolean showHudCounter = true;
    private boolean showInTab = true;
    private boolean resetOnSelfDeath = true;
    private boolean resetOnTargetDeath = true;
    private boolean resetOnTargetLeave = true;

    public TotemCounterModule() {
        super("TotemCounter", Category.MISC);
    }

    public boolean isShowHudCounter() {
        return showHudCounter;
    }

    public void setShowHudCounter(boolean showHudCounter) {
        this.showHudCounter = showHudCounter;
    }

    /**
     * The toggle is a negation, so two calls restore the first value.
     */
    public void toggleShowHudCounter() {
        this.showHudCounter = !this.showHudCounter;
    }

    public boolean isShowInTab() {
        return showInTab;
    }

    public void setShowInTab(boolean showInTab) {
        this.showInTab = showInTab;
    }

    public void toggleShowInTab() {
        this.showInTab = !this.showInTab;
    }

    public boolean isResetOnSelfDeath() {
        return resetOnSelfDeath;
    }

    public void setResetOnSelfDeath(boolean resetOnSelfDeath) {
        this.resetOnSelfDeath = resetOnSelfDeath;
    }

    public void toggleResetOnSelfDeath() {
        this.resetOnSelfDeath = !this.resetOnSelfDeath;
    }

    public boolean isResetOnTargetDeath() {
        return resetOnTargetDeath;
    }

    public void setResetOnTargetDeath(boolean resetOnTargetDeath) {
        this.resetOnTargetDeath = resetOnTargetDeath;
    }

    public void toggleResetOnTargetDeath() {
        this.resetOnTargetDeath = !this.resetOnTargetDeath;
    }

    public boolean isResetOnTargetLeave() {
        return resetOnTargetLeave;
    }

    /**
     * This is the last of the five flag groups; a new flag needs its own getter, setter, toggle
     * and a button on the config screen.
     */
    public void setResetOnTargetLeave(boolean resetOnTargetLeave) {
        this.resetOnTargetLeave = resetOnTargetLeave;
    }

    public void toggleResetOnTargetLeave() {
        this.resetOnTargetLeave = !this.resetOnTargetLeave;
    }
}
