package net.zalsatro.myally_new.client;

import static net.zalsatro.myally_new.client.Game.button;
import static net.zalsatro.myally_new.client.Game.open;
import static net.zalsatro.myally_new.client.Game.run;
import static net.zalsatro.myally_new.client.Game.save;
import static net.zalsatro.myally_new.client.Game.screen;
import static net.zalsatro.myally_new.client.Game.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.IntStream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_304;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class AllyJobsTest {
    private static final AllyConfigStore STORE = AllyConfigStore.getInstance();

    @Test
    void clientEntrypointLoadsTheFileAndRegistersY() throws Exception {
        open();
        // The store held exactly Zed, colour 255, Highlight, symbol '+', right after the client
        // entrypoint loaded the file.
        assertEquals(List.of(new AllyEntry("Zed", 255, AllyDisplayMode.HIGHLIGHT, "+")), Game.loadedAtStart);
        class_304.press(GLFW.GLFW_KEY_Y);
        // A press queues only on bindings for that key, so the last registered binding reporting a
        // press shows the mod registered one for Y.
        assertTrue(class_304.REGISTERED.get(class_304.REGISTERED.size() - 1).method_1436());
    }

    @Test
    void eachQueuedPressOpensAnEditorOverTheCurrentScreen() throws Exception {
        AllyScreen first = open();
        // Both queued presses are handled in one tick, stacking two editors over the first, each
        // titled My Ally.
        assertEquals("screen: My Ally", run("press Y", "press Y", "tick"));
        AllyScreen top = screen();
        run("esc");
        // The first esc uncovers a middle editor that is neither the top one nor the first.
        assertNotSame(first, screen());
        assertNotSame(top, screen());
        run("esc");
        assertSame(first, screen());
    }

    @Test
    void savingWritesTheStoreAndTheSortedFileAndRejectsBadInput() throws Exception {
        open();
        save("Bob", "#55FF7F");
        save("alice", "3366CC");
        // Lookup ignores case, the '#' is optional, and a plain save gets Simple mode and an empty
        // symbol.
        assertEquals(new AllyEntry("Bob", 0x55FF7F, AllyDisplayMode.SIMPLE, ""), STORE.find("bob").orElseThrow());
        JsonObject file = JsonParser.parseString(Files.readString(Game.FILE)).getAsJsonObject();
        assertEquals(1, file.get("version").getAsInt());
        // The file is sorted ignoring case: 'alice' precedes 'Bob' although by character code 'B'
        // (66) comes before 'a' (97).
        assertEquals("alice", file.getAsJsonArray("allies").get(0).getAsJsonObject().get("nickname").getAsString());
        assertEquals("Bob", file.getAsJsonArray("allies").get(1).getAsJsonObject().get("nickname").getAsString());

        save(" ", "#55FF7F");
        // A blank nickname is refused, and the error is the last line drawn, in FFFF7777 at
        // 209,134; a five-digit colour below is refused the same way.
        assertTrue(run("render").endsWith("'Enter a nickname.' [no colour] at 209,134 #FFFF7777"));
        save("Carl", "#55FF7");
        assertTrue(run("render").endsWith("'Enter a colour as #RRGGBB.' [no colour] at 209,134 #FFFF7777"));
        // Neither refused save added an entry.
        assertEquals(2, STORE.sortedEntries().size());
    }

    @Test
    void aPickedRowLoadsAndARenameLeavesNoCopy() throws Exception {
        open();
        // Saves Bob with symbol * in Highlight mode, clears the form, then picks the row button
        // labelled '* Bob' to load it back.
        run("type Nickname Bob", "type Symbol *", "click Mode", "click Save", "click Clear", "click * Bob");
        assertEquals("Bob", text("Nickname"));
        assertEquals("#55FF7F", text("Color"));
        assertEquals("*", text("Symbol"));
        assertEquals("Mode: Highlight", button("Mode").method_25369().getString());

        run("type Nickname Robert", "click Save");
        // Saving a loaded entry under a new nickname moves it rather than copying it.
        assertTrue(STORE.find("bob").isEmpty());
        run("type Nickname ROBERT", "click Save");
        // A change only in letter case still leaves a single entry, now named ROBERT.
        assertEquals(List.of("ROBERT"), STORE.sortedEntries().stream().map(AllyEntry::nickname).toList());
    }

    @Test
    void deleteTakesTheSelectionElseTheTypedNicknameElseReportsAnError() throws Exception {
        open();
        save("Bob", "#55FF7F");
        save("Carl", "#55FF7F");
        run("click Delete");
        // With no nickname typed since, Delete removes Carl, the entry just saved, and reports in
        // FFFFC47A.
        assertTrue(STORE.find("carl").isEmpty());
        assertTrue(run("render").endsWith("'Ally deleted.' [no colour] at 209,134 #FFFFC47A"));

        // Only a loaded or saved entry makes the button active; with it active and nothing selected the field counts.
        run("type Nickname bob");
        button("Delete").field_22763 = true;
        run("click Delete");
        // With no selection, the typed 'bob' picks the entry, case ignored.
        assertTrue(STORE.find("bob").isEmpty());

        run("type Nickname nobody");
        button("Delete").field_22763 = true;
        run("click Delete");
        // A typed nickname with no entry gives an error in FFFF7777.
        assertTrue(run("render").endsWith("'No such ally to delete.' [no colour] at 209,134 #FFFF7777"));
    }

    @Test
    void clearResetsTheFormToANewEntry() throws Exception {
        open();
        run("type Nickname Bob", "type Color #123456", "type Symbol *", "click Mode", "click Save", "click Clear");
        // Clear restores an empty nickname and symbol, the default colour #55FF7F, Simple mode,
        // and an inactive Delete that ignores clicks.
        assertEquals(List.of("", "#55FF7F", ""), List.of(text("Nickname"), text("Color"), text("Symbol")));
        assertEquals("Mode: Simple", button("Mode").method_25369().getString());
        assertFalse(button("Delete").field_22763);
        assertEquals("inactive: ignored", run("click Delete"));
    }

    @Test
    void theModeButtonCycles() throws Exception {
        open();
        run("click Mode");
        assertEquals("Mode: Highlight", button("Mode").method_25369().getString());
        run("click Mode");
        // A second click returns to Simple, so the two modes alternate.
        assertEquals("Mode: Simple", button("Mode").method_25369().getString());
    }

    @Test
    void theListScrollsOneRowAStepWithinItsEnds() throws Exception {
        open();
        for (int i = 0; i < 10; i++) {
            save("p" + i, "#55FF7F");
        }
        // Ten entries sort as p0..p9 and eight rows show, starting at p0.
        assertEquals(List.of(0, 7), visibleRows());
        run("click v");
        // The down arrow moves the window one row, to p1..p8.
        assertEquals(List.of(1, 8), visibleRows());
        run("scroll -3");
        // Scrolling down from start 1 reaches start 2, the last possible one, since 2 + 8 rows end
        // at p9.
        assertEquals(List.of(2, 9), visibleRows());
        run("click v", "scroll -1");
        // At the bottom, further down steps change nothing.
        assertEquals(List.of(2, 9), visibleRows());
        run("scroll 1");
        assertEquals(List.of(1, 8), visibleRows());
        run("click ^", "click ^");
        assertEquals(List.of(0, 7), visibleRows());
        run("click v", "click v", "click p9", "click Delete");
        // Deleting p9 from view 2..9 leaves nine entries, so the window pulls back to start 1, the
        // new last start.
        assertEquals(List.of(1, 8), visibleRows());
    }

    /** The first and last of the allies p0..p9 that have a row button. */
    private static List<Integer> visibleRows() {
        List<Integer> rows = IntStream.range(0, 10).filter(i -> button("p" + i) != null).boxed().toList();
        assertEquals(8, rows.size());
        return List.of(rows.get(0), rows.get(7));
    }

    @Test
    void renderPreviewsTheTypedEntryAndGreysABadColour() throws Exception {
        open();
        String drawn = run("type Nickname Bob", "type Color #55FF7F", "type Symbol *", "click Mode", "render");
        // The swatch beside the colour field is filled with the typed colour at full alpha.
        assertTrue(drawn.contains("fill 365,68 to 393,88 #FF55FF7F"));
        // The preview is the bold symbol and nickname in the Highlight colour: each channel gains
        // 35% of its gap to 255 with the fraction dropped, so 0x55 = 85 gives 144 (0x90), 0xFF
        // stays, and 0x7F = 127 gives 171 (0xAB).
        assertTrue(drawn.contains("text '* Bob' [#90FFAB, bold] at 209,216"));
        assertTrue(drawn.contains("text 'Editor' [no colour] at 209,12 #FFE0E0E0"));
        // After a save, the success message is the last line drawn, in FF7DDA8C.
        assertTrue(run("click Save", "render").endsWith("text 'Ally saved.' [no colour] at 209,134 #FF7DDA8C"));
        drawn = run("type Color #55FF7", "render");
        // An unparsable colour turns the swatch grey and hides the preview.
        assertTrue(drawn.contains("fill 365,68 to 393,88 #FF3A3A3A"));
        assertFalse(drawn.contains("Preview"));
    }

    @Test
    void doneAndCloseReturnToTheParentAndTheGameRuns() throws Exception {
        AllyScreen parent = open();
        run("press Y", "tick", "click Done");
        assertSame(parent, screen());
        run("press Y", "tick", "esc");
        assertSame(parent, screen());
        // The editor answers false here, where the base screen's method_25421 gives true.
        assertFalse(parent.method_25421());
    }

    @Test
    void nameplatesOfAlliesAreStyledAndOthersKept() throws Exception {
        open();
        run("type Nickname Bob", "type Symbol *", "click Mode", "click Save");
        assertEquals("'* Bob' [#90FFAB, bold]\n'* Bob' [#90FFAB, bold]", run("nameplate bob").replace(System.lineSeparator(), "\n"));
        assertEquals("'carol' [no colour]\n'carol' [no colour]", run("nameplate carol").replace(System.lineSeparator(), "\n"));

        class_10055 state = new class_10055();
        state.field_53337 = class_2561.method_43470("Bob").method_10862(class_2583.field_24360.method_10978(true));
        // Called directly, the handler keeps the label's existing italic and leaves the unset
        // second label null.
        Main.inject(class_1007.class, "method_62604", null, new class_11890(class_2561.method_43470("BOB")), state, 0F);
        assertEquals("'* Bob' [#90FFAB, bold, italic]", state.field_53337.toString());
        assertNull(state.field_53525);
    }

    @Test
    void thePlayerListStylesAlliesItalicForSpectators() throws Exception {
        open();
        save("Bob", "#55FF7F");
        // The player list's spectator italic stays; an ally in Simple mode adds only its colour,
        // with no bold.
        assertEquals("'Bob' [#55FF7F, italic]", run("tablist bob spectator"));
        assertEquals("'Bob' [#55FF7F]", run("tablist bob"));
        assertEquals("'carol' [no colour, italic]", run("tablist carol spectator"));
    }

    @Test
    void theFileDropsBlanksKeepsTheLaterDuplicateAndIsWrittenOnDisconnect() throws Exception {
        open();
        Files.writeString(Game.FILE, "{\"allies\":[{\"nickname\":\" \"},{\"nickname\":\"Bob\",\"color\":1},{\"nickname\":\" bob \",\"color\":2}]}");
        STORE.load();
        // The blank nickname is dropped, and of 'Bob' and ' bob ' the later one wins, trimmed to
        // 'bob' with colour 2; the absent mode and symbol become Simple and empty.
        assertEquals(List.of(new AllyEntry("bob", 2, AllyDisplayMode.SIMPLE, "")), STORE.sortedEntries());
        Files.writeString(Game.FILE, "{\"allies\":[{\"nickname\":\"Bob\"},");
        STORE.load();
        // Truncated JSON leaves the store empty instead of keeping the previous entry.
        assertTrue(STORE.sortedEntries().isEmpty());

        save("Bob", "#55FF7F");
        Files.delete(Game.FILE);
        run("disconnect");
        // With the file deleted, the disconnect event writes the store out again.
        assertTrue(Files.readString(Game.FILE).contains("\"nickname\": \"Bob\""));
    }

    @Test
    void dataGenerationCreatesItsPack() throws Exception {
        open();
        // Exactly one data generation entrypoint runs, and it creates one pack.
        assertEquals("net.zalsatro.myally_new.client.Myally_newDataGenerator created 1 pack(s)", run("datagen"));
    }
}
