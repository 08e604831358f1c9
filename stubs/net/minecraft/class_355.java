// Stand-in for the game's player list.
package net.minecraft;

public class class_355 {
    /** The entry's name, in italics for a spectator. */
    public class_2561 method_1918(class_640 entry) {
        class_5250 name = class_2561.method_43470(entry.method_2966().name());
        return entry.method_2958() == class_1934.field_9219 ? name.method_10862(class_2583.field_24360.method_10978(true)) : name;
    }
}
