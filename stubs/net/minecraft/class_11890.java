// Stand-in for the game's player-like entity: only its name.
package net.minecraft;

public record class_11890(class_2561 method_5477) {
}
