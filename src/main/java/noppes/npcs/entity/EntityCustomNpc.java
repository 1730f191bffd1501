/*
 * The registered NPC entity: the NPC base plus a ModelData of its own, created with no entity type
 * set.
 */
package noppes.npcs.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

import noppes.npcs.ModelData;

public class EntityCustomNpc extends EntityNPCInterface {
    public ModelData modelData = new ModelData();

    public EntityCustomNpc(EntityType<? extends PathfinderMob> type, Level world) {
        super(type, world);
    }
}
