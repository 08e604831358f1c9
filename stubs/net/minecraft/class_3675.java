// Stand-in for the game's input utility; class_307 is the input type.
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        /** Keyboard keys, by GLFW key code. */
        field_1668
    }
}
