// Stands in for the game's Options: the inventory key, bound to E.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92092_ = new KeyMapping(69);
}
