// Stand-in for the Fabric loader's side marker.
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
