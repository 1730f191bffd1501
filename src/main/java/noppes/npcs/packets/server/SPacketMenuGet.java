/*
 * A message naming one menu page by its type.
 */
package noppes.npcs.packets.server;

import noppes.npcs.constants.EnumMenuType;

public record SPacketMenuGet(EnumMenuType type) {
}
