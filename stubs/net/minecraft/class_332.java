// Stand-in for the game's draw context: it records what is drawn, a line each. As in the game, a text
// colour is ARGB, and a text whose alpha byte is 0 is not drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        this.drawn.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_73198(int x, int y, int width, int height, int color) {
        this.drawn.add(String.format("outline %d,%d size %dx%d #%08X", x, y, width, height, color));
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        if ((color >>> 24) == 0) {
            return;
        }
        this.drawn.add(String.format("text %s at %d,%d #%08X", text, x, y, color));
    }
}
