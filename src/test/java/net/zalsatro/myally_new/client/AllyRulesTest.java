/*
 * Checks the store's static helpers and the entry record: colour parsing and formatting, the
 * Highlight colour lift, and how nicknames and entries are normalized.
 */
package net.zalsatro.myally_new.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class AllyRulesTest {
    @Test
    void coloursParseSixHexDigitsWithAnOptionalHashAndFormatTheLow24Bits() {
        assertEquals(Optional.of(0x55FF7F), AllyConfigStore.parseColor(" #55ff7f "));
        assertEquals(Optional.of(0x0000AB), AllyConfigStore.parseColor("0000AB"));
        // Five or seven digits, a non-hex G, a doubled hash, an empty string and null all give an
        // empty result.
        for (String bad : new String[] {"#55FF7", "55FF7F0", "#55FG7F", "##55FF7F", "", null}) {
            assertEquals(Optional.empty(), AllyConfigStore.parseColor(bad), bad);
        }
        // Formatting drops the AB alpha byte and keeps the low 24 bits.
        assertEquals("#55FF7F", AllyConfigStore.formatColor(0xAB55FF7F));
        assertEquals("#0000AB", AllyConfigStore.formatColor(0xAB));
    }

    @Test
    void highlightMovesEachChannel35PercentTowardWhite() {
        AllyEntry entry = new AllyEntry("Bob", 0x55FF00, AllyDisplayMode.HIGHLIGHT, "");
        // For 0x55FF00, each channel gains 35% of its gap to 255 with the fraction dropped: 85
        // gives 144 (0x90), 255 stays, and 0 gives 89 (0x59).
        assertEquals(0x90FF59, AllyConfigStore.getInstance().buildStyledName(entry, false).method_10866().color().rgb());
        AllyEntry simple = new AllyEntry("Bob", 0x55FF00, AllyDisplayMode.SIMPLE, " ");
        assertEquals("'Bob' [#55FF00]", AllyConfigStore.getInstance().buildStyledName(simple, false).toString());
    }

    @Test
    void nicknamesAndEntriesNormalize() {
        assertEquals("bob", AllyConfigStore.normalizeNickname(" BoB "));
        assertEquals("", AllyConfigStore.normalizeNickname(null));
        // The record drops the colour's top byte (0xFF123456 becomes 0x123456), trims the nickname
        // and symbol, and turns null into empty text and Simple mode.
        assertEquals(new AllyEntry("", 0x123456, AllyDisplayMode.SIMPLE, ""), new AllyEntry(null, 0xFF123456, null, null));
        assertEquals(new AllyEntry("Bob", 0, AllyDisplayMode.SIMPLE, "*"), new AllyEntry(" Bob ", 0, null, " * "));
    }
}
