/*
 * A message carrying a name generator id and a gender number.
 */
package noppes.npcs.packets.server;

public record SPacketNpRandomNameSet(int generatorId, int gender) {
}
