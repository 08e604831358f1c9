// Stand-in for the game's key binding: presses of its key queue up until consumed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The game's key bindings; only these receive key presses. */
    public static final List<class_304> REGISTERED = new ArrayList<>();

    private final int code;
    private int queuedPresses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    /** Queues one press of the key code on each registered binding of that key. */
    public static void press(int code) {
        REGISTERED.stream().filter(binding -> binding.code == code).forEach(binding -> binding.queuedPresses++);
    }

    public boolean method_1436() {
        if (this.queuedPresses == 0) {
            return false;
        }

        this.queuedPresses--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
