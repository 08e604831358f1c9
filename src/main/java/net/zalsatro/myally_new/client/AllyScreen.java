/*
 * Provides an editor screen with a scrollable list of saved allies on the left and a form on the
 * right for nickname, hex color, symbol and mode. The row buttons are rebuilt from
 * AllyConfigStore.sortedEntries() whenever the list or the scroll offset changes, and clicking a
 * row copies that entry into the form and records it as selectedNickname. Save checks the fields,
 * removes the old entry when the nickname was renamed, and then upserts; each of these store calls
 * rewrites the config file. Rendering draws the panels, a color swatch and a live preview built
 * from the field text without touching the store. method_25426, method_25394 and refreshRowButtons
 * each recompute the same layout offsets, so a change to one must be matched in the others.
 */
package net.zalsatro.myally_new.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public class AllyScreen extends class_437 {
    /**
     * Colors are ARGB, with alpha in the top byte.
     */
    private static final int PANEL_COLOR = 0xA0141418;
    private static final int PANEL_BORDER = 0xFF30343B;
    private static final int ROW_HEIGHT = 22;
    private static final int VISIBLE_ROWS = 8;

    private final class_437 parent;
    /**
     * These are tracked apart from the other widgets so that refreshRowButtons can remove exactly
     * the list rows before it adds the next page.
     */
    private final List<class_4185> rowButtons = new ArrayList<>();

    private class_342 nicknameField;
    private class_342 colorField;
    private class_342 symbolField;
    private class_4185 modeButton;
    private class_4185 deleteButton;
    /**
     * Index of the first sorted entry shown in the list, clamped to 0..max(0, size - 8).
     */
    private int scrollOffset;
    private AllyDisplayMode displayMode = AllyDisplayMode.SIMPLE;
    /**
     * Holds the nickname of the entry that was loaded or last saved, and "" when the form
     * describes a new entry; it drives rename detection on save and is the delete target.
     */
    private String selectedNickname = "";
    private class_2561 status = class_2561.method_43473();
    private int statusColor = 0xFFA0A0A0;

    public AllyScreen(class_437 parent) {
        super(class_2561.method_43471("screen.myally_new.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // The layout is 360 wide and centred: the list covers leftX..leftX+160, and the form
        // starts 16 further right and is 184 wide, ending at leftX+360.
        int leftX = this.field_22789 / 2 - 180;
        int topY = this.field_22790 / 2 - 110;
        int listWidth = 160;
        int rightX = leftX + listWidth + 16;
        int fieldWidth = 184;

        this.nicknameField = this.method_37063(new class_342(this.field_22793, rightX, topY + 18, fieldWidth, 20, class_2561.method_43471("screen.myally_new.nickname")));
        this.nicknameField.method_1880(16);
        this.nicknameField.method_47404(class_2561.method_43471("screen.myally_new.nickname_hint"));

        this.colorField = this.method_37063(new class_342(this.field_22793, rightX, topY + 58, fieldWidth, 20, class_2561.method_43471("screen.myally_new.color")));
        // A limit of 7 fits '#' plus the six hex digits that parseColor accepts.
        this.colorField.method_1880(7);
        this.colorField.method_47404(class_2561.method_43470("#55FF7F"));

        this.symbolField = this.method_37063(new class_342(this.field_22793, rightX, topY + 98, 58, 20, class_2561.method_43471("screen.myally_new.symbol")));
        this.symbolField.method_1880(3);
        this.symbolField.method_47404(class_2561.method_43471("screen.myally_new.symbol_hint"));

        // Cycling the mode only changes the form state; nothing is stored until Save is pressed.
        this.modeButton = this.method_37063(class_4185.method_46430(this.getModeButtonText(), button -> {
            this.displayMode = this.displayMode.next();
            this.refreshModeButton();
        }).method_46434(rightX + 68, topY + 98, 116, 20).method_46436(class_7919.method_47407(class_2561.method_43471("screen.myally_new.mode_tooltip"))).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.myally_new.save"), button -> this.saveCurrentAlly())
                .method_46434(rightX, topY + 138, 88, 20).method_46431());

        this.deleteButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.myally_new.delete"), button -> this.deleteSelectedAlly())
                .method_46434(rightX + 96, topY + 138, 88, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.myally_new.clear"), button -> this.clearForm())
                .method_46434(rightX, topY + 166, 88, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> this.method_25419())
                .method_46434(rightX + 96, topY + 166, 88, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("^"), button -> this.scroll(-1))
                .method_46434(leftX + listWidth - 20, topY + 2, 20, 16).method_46431());
        // The lower arrow sits 4 pixels below the list area, which starts at topY+18 and is 8 rows
        // of 22 pixels high.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("v"), button -> this.scroll(1))
                .method_46434(leftX + listWidth - 20, topY + 18 + (VISIBLE_ROWS * ROW_HEIGHT) + 4, 20, 16).method_46431());

        // These calls must come after the widgets are created because they use modeButton and
        // deleteButton; clearForm also resets any half-edited form each time this method runs.
        this.refreshModeButton();
        this.refreshRowButtons();
        this.clearForm();
        this.method_48265(this.nicknameField);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (verticalAmount != 0.0D) {
            // Any vertical wheel movement scrolls exactly one row whatever its size, and a
            // negative amount moves further down the list.
            this.scroll(verticalAmount < 0.0D ? 1 : -1);
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_57735(context);

        int leftX = this.field_22789 / 2 - 180;
        int topY = this.field_22790 / 2 - 110;
        int listWidth = 160;
        int rightX = leftX + listWidth + 16;

        context.method_25294(leftX - 8, topY - 12, rightX + 192, topY + 216, PANEL_COLOR);
        context.method_73198(leftX - 8, topY - 12, rightX + 192 - (leftX - 8), 228, PANEL_BORDER);

        context.method_27535(this.field_22793, this.field_22785, leftX, topY - 22, 0xFFFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43471("screen.myally_new.list"), leftX, topY + 2, 0xFFE0E0E0);
        context.method_27535(this.field_22793, class_2561.method_43471("screen.myally_new.editor"), rightX, topY + 2, 0xFFE0E0E0);

        context.method_25294(leftX, topY + 18, leftX + listWidth, topY + 18 + (VISIBLE_ROWS * ROW_HEIGHT), 0x660C0D10);
        context.method_73198(leftX, topY + 18, listWidth, VISIBLE_ROWS * ROW_HEIGHT, PANEL_BORDER);

        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27535(this.field_22793, class_2561.method_43471("screen.myally_new.nickname"), rightX, topY + 8, 0xFFBFC7D5);
        context.method_27535(this.field_22793, class_2561.method_43471("screen.myally_new.color"), rightX, topY + 48, 0xFFBFC7D5);
        context.method_27535(this.field_22793, class_2561.method_43471("screen.myally_new.symbol"), rightX, topY + 88, 0xFFBFC7D5);

        Optional<Integer> previewColor = AllyConfigStore.parseColor(this.colorField.method_1882());
        // An invalid color shows a dark grey swatch, and OR-ing in 0xFF000000 makes the swatch
        // opaque because parseColor returns no alpha.
        int swatchColor = previewColor.orElse(0x3A3A3A);
        context.method_25294(rightX + 156, topY + 58, rightX + 184, topY + 78, 0xFF000000 | swatchColor);
        context.method_73198(rightX + 156, topY + 58, 28, 20, 0xFF60656F);

        if (previewColor.isPresent() && !this.nicknameField.method_1882().isBlank()) {
            // The preview uses a temporary entry, so typing never changes the store; it appears
            // only when the color parses and the nickname is not blank.
            AllyEntry preview = new AllyEntry(this.nicknameField.method_1882().trim(), previewColor.get(), this.displayMode, this.symbolField.method_1882());
            class_5250 previewText = AllyConfigStore.getInstance().buildStyledName(preview, false);
            context.method_27535(this.field_22793, class_2561.method_43471("screen.myally_new.preview"), rightX, topY + 194, 0xFFBFC7D5);
            context.method_27535(this.field_22793, previewText, rightX, topY + 206, 0xFFFFFFFF);
        }

        context.method_27535(this.field_22793, this.status, rightX, topY + 124, this.statusColor);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            // The parent captured in the constructor is handed back to field_22787 only when that
            // is set.
            this.field_22787.method_1507(this.parent);
        }
    }

    private void saveCurrentAlly() {
        String nickname = this.nicknameField.method_1882().trim();
        if (nickname.isBlank()) {
            this.setStatus(class_2561.method_43471("screen.myally_new.error_nickname"), 0xFFFF7777);
            return;
        }

        Optional<Integer> color = AllyConfigStore.parseColor(this.colorField.method_1882());
        if (color.isEmpty()) {
            this.setStatus(class_2561.method_43471("screen.myally_new.error_color"), 0xFFFF7777);
            return;
        }

        AllyEntry entry = new AllyEntry(nickname, color.get(), this.displayMode, this.symbolField.method_1882());
        // On a rename from "Alex" to "Sam", "Alex" is removed before "Sam" is upserted; a change
        // of case only, such as "Alex" to "alex", normalizes to the same key, so the entry is just
        // replaced. Saving a name that matches another stored ally overwrites that ally.
        if (!this.selectedNickname.isBlank() && !AllyConfigStore.normalizeNickname(this.selectedNickname).equals(entry.normalizedNickname())) {
            AllyConfigStore.getInstance().remove(this.selectedNickname);
        }

        AllyConfigStore.getInstance().upsert(entry);
        // The form now tracks the saved entry, so saving again updates it and Delete targets it.
        this.selectedNickname = entry.nickname();
        // This flag follows the selection: it is true after a save or load and false after
        // clearForm.
        this.deleteButton.field_22763 = true;
        this.setStatus(class_2561.method_43471("screen.myally_new.saved"), 0xFF7DDA8C);
        this.refreshRowButtons();
    }

    private void deleteSelectedAlly() {
        // With no selection, the trimmed text of the nickname field becomes the target instead.
        String target = this.selectedNickname.isBlank() ? this.nicknameField.method_1882().trim() : this.selectedNickname;
        if (target.isBlank()) {
            this.setStatus(class_2561.method_43471("screen.myally_new.error_delete"), 0xFFFF7777);
            return;
        }

        // remove() returns false when no entry matches after normalization, and in that case the
        // form is left as it is.
        if (AllyConfigStore.getInstance().remove(target)) {
            this.setStatus(class_2561.method_43471("screen.myally_new.deleted"), 0xFFFFC47A);
            this.clearForm();
            this.refreshRowButtons();
        } else {
            this.setStatus(class_2561.method_43471("screen.myally_new.error_delete"), 0xFFFF7777);
        }
    }

    private void clearForm() {
        this.selectedNickname = "";
        this.displayMode = AllyDisplayMode.SIMPLE;
        this.nicknameField.method_1852("");
        // The default color matches the hint text on the color field.
        this.colorField.method_1852("#55FF7F");
        this.symbolField.method_1852("");
        this.refreshModeButton();
        this.deleteButton.field_22763 = false;
    }

    private void loadEntry(AllyEntry entry) {
        this.selectedNickname = entry.nickname();
        this.displayMode = entry.mode();
        this.nicknameField.method_1852(entry.nickname());
        // formatColor writes "#RRGGBB", which parseColor reads back unchanged on the next save.
        this.colorField.method_1852(AllyConfigStore.formatColor(entry.color()));
        this.symbolField.method_1852(entry.symbol());
        this.refreshModeButton();
        this.deleteButton.field_22763 = true;
        this.setStatus(class_2561.method_43471("screen.myally_new.loaded"), 0xFF8FC8FF);
    }

    private void refreshModeButton() {
        this.modeButton.method_25355(this.getModeButtonText());
    }

    private class_2561 getModeButtonText() {
        return class_2561.method_43471("screen.myally_new.mode").method_10852(class_2561.method_43470(": ")).method_10852(this.displayMode.asText());
    }

    private void refreshRowButtons() {
        for (class_4185 button : this.rowButtons) {
            this.method_37066(button);
        }

        this.rowButtons.clear();

        List<AllyEntry> allies = AllyConfigStore.getInstance().sortedEntries();
        // The offset is clamped first because the list may have shrunk: with 10 entries at offset
        // 2, deleting one leaves 9, so the maximum and the offset both become 1.
        int maxOffset = Math.max(0, allies.size() - VISIBLE_ROWS);
        this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, maxOffset));

        int leftX = this.field_22789 / 2 - 180;
        int topY = this.field_22790 / 2 - 110;

        for (int rowIndex = 0; rowIndex < VISIBLE_ROWS; rowIndex++) {
            int dataIndex = rowIndex + this.scrollOffset;
            if (dataIndex >= allies.size()) {
                break;
            }

            AllyEntry entry = allies.get(dataIndex);
            class_2561 label = AllyConfigStore.getInstance().buildStyledName(entry, false);
            // Each button captures its own entry, so a click loads the entry as it was when the
            // row was built.
            class_4185 button = class_4185.method_46430(label, clicked -> this.loadEntry(entry))
                    .method_46434(leftX + 4, topY + 22 + rowIndex * ROW_HEIGHT, 152, 18)
                    .method_46431();

            this.rowButtons.add(this.method_37063(button));
        }
    }

    private void scroll(int direction) {
        // The maximum is recomputed from the store; with 8 or fewer allies it is 0, so scrolling
        // does nothing.
        int maxOffset = Math.max(0, AllyConfigStore.getInstance().sortedEntries().size() - VISIBLE_ROWS);
        int nextOffset = Math.max(0, Math.min(this.scrollOffset + direction, maxOffset));
        // The list is rebuilt only when the offset actually moves, so pushing past either end does
        // no work.
        if (nextOffset != this.scrollOffset) {
            this.scrollOffset = nextOffset;
            this.refreshRowButtons();
        }
    }

    private void setStatus(class_2561 status, int color) {
        this.status = status;
        this.statusColor = color;
    }
}
