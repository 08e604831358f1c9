// Stand-in for the game's immutable text style; null means unset.
package net.minecraft;

/**
 * Holds only colour, bold and italic, whereas the game's style has more, such as underline and
 * click events.
 */
public record class_2583(class_5251 color, Boolean bold, Boolean italic) {
    public static final class_2583 field_24360 = new class_2583(null, null, null);

    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, this.bold, this.italic);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(this.color, this.bold, italic);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(this.color, bold, this.italic);
    }

    public boolean method_10966() {
        return Boolean.TRUE.equals(this.italic);
    }

    @Override
    public String toString() {
        return "[" + (this.color == null ? "no colour" : this.color) + (Boolean.TRUE.equals(this.bold) ? ", bold" : "") + (method_10966() ? ", italic" : "") + "]";
    }
}
