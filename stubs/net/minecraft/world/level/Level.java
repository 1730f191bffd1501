// Stands in for the game's Level, which the code here only hands on.
package net.minecraft.world.level;

public class Level {
}
