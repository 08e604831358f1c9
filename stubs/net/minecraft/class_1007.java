// Stand-in for the game's player renderer.
package net.minecraft;

public class class_1007 {
    /** Fills both name labels of the render state from the player's name. */
    public void method_62604(class_11890 player, class_10055 state, float tickDelta) {
        state.field_53337 = player.method_5477();
        state.field_53525 = player.method_5477();
    }
}
