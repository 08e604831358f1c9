// Stand-in for the game client: the open screen in a window of 427 by 240 GUI units.
package net.minecraft;

public class class_310 {
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, 427, 240);
        }
    }
}
