// Stand-in for the game's button, made through its builder; a click runs its action while active.
package net.minecraft;

public class class_4185 extends class_339 {
    private final PressAction onPress;

    private class_4185(int x, int y, class_2561 message, PressAction onPress) {
        super(x, y, message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, PressAction onPress) {
        return new Builder(message, onPress);
    }

    /** A click: an inactive button ignores it. */
    public void click() {
        if (this.field_22763) {
            this.onPress.onPress(this);
        }
    }

    @Override
    public void method_25394(class_332 context) {
        context.method_27535(null, method_25369(), this.x + 4, this.y + 6, this.field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_2561 message;
        private final PressAction onPress;
        private int x;
        private int y;

        private Builder(class_2561 message, PressAction onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** The stand-in has no pointer to hover with, so the tooltip is never shown. */
        public Builder method_46436(class_7919 tooltip) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this.x, this.y, this.message, this.onPress);
        }
    }
}
