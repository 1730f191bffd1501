/*
 * Base of the mod's NPC mobs, each with its own DataDisplay built from defaults and an
 * updateClient flag that starts false.
 */
package noppes.npcs.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import noppes.npcs.entity.data.DataDisplay;

public abstract class EntityNPCInterface extends PathfinderMob {
    public DataDisplay display = new DataDisplay();
    public boolean updateClient = false;

    public EntityNPCInterface(EntityType<? extends PathfinderMob> type, Level world) {
        super(type, world);
    }
}
