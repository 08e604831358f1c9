// Stand-in for the game's text component.
package net.minecraft;

/**
 * Only getString and the style getter exist here; the game's text interface also exposes siblings
 * and content.
 */
public interface class_2561 {
    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    String getString();

    class_2583 method_10866();
}
