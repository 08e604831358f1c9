// Stand-in for the game's mutable text: a literal or a translation key, a style and appended texts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

public final class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        this.siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(this.key == null ? this.literal : Main.LANGUAGE.getOrDefault(this.key, this.key));
        this.siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public class_2583 method_10866() {
        return this.style;
    }

    @Override
    public String toString() {
        // This form, the quoted text followed by its style, is the stub's own; it shows only this
        // text's style, not the siblings'.
        return "'" + getString() + "' " + this.style;
    }
}
