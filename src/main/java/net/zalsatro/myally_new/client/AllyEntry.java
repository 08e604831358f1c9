/*
 * Holds one ally as an immutable record. Its constructor trims nickname and symbol and turns null
 * into "", replaces a null mode with SIMPLE, and masks the color to 24 bits, so 0xFF123456 becomes
 * 0x123456.
 */
package net.zalsatro.myally_new.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public record AllyEntry(String nickname, int color, AllyDisplayMode mode, String symbol) {
    public AllyEntry {
        nickname = nickname == null ? "" : nickname.trim();
        symbol = symbol == null ? "" : symbol.trim();
        mode = mode == null ? AllyDisplayMode.SIMPLE : mode;
        color &= 0xFFFFFF;
    }

    public String normalizedNickname() {
        return AllyConfigStore.normalizeNickname(this.nickname);
    }
}
