// Stand-in for the game's player render state: its two name labels, either may be null.
package net.minecraft;

public class class_10055 {
    public class_2561 field_53337;
    public class_2561 field_53525;
}
