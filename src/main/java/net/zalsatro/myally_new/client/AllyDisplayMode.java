/*
 * Defines the two display modes that AllyConfigStore reads when styling a name. next() cycles
 * through them in declaration order and wraps around from HIGHLIGHT back to SIMPLE, and asText()
 * gives each mode's fixed label for the screen's mode button.
 */
package net.zalsatro.myally_new.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public enum AllyDisplayMode {
    SIMPLE("Simple"),
    HIGHLIGHT("Highlight");

    private final String label;

    AllyDisplayMode(String label) {
        this.label = label;
    }

    public AllyDisplayMode next() {
        AllyDisplayMode[] modes = values();
        return modes[(this.ordinal() + 1) % modes.length];
    }

    public class_2561 asText() {
        return class_2561.method_43470(this.label);
    }
}
