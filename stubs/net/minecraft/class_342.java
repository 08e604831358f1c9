// Stand-in for the game's text field: its text is cut to the max length.
package net.minecraft;

public class class_342 extends class_339 {
    private int maxLength = 32;
    private String text = "";
    private class_2561 placeholder = class_2561.method_43473();

    /**
     * Width, height and the text renderer are ignored, and unlike the game's field there is no
     * text predicate or change listener.
     */
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(this.text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public String method_1882() {
        return this.text;
    }

    public void method_1852(String text) {
        this.text = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
    }

    @Override
    public void method_25394(class_332 context) {
        boolean empty = this.text.isEmpty();
        context.method_27535(null, empty ? this.placeholder : class_2561.method_43470(this.text), this.x + 4, this.y + 6, empty ? 0xFF707070 : 0xFFE0E0E0);
    }
}
