/*
 * Records which registered entity type, if any, an NPC is drawn as, and writes that choice to NBT.
 * getEntity looks the stored id up in the Forge entity registry on each call, while save writes
 * the id as a string under EntityClass and returns an empty compound when none is set.
 */
package noppes.npcs;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

import noppes.npcs.entity.EntityNPCInterface;

public class ModelData {
    private ResourceLocation entity;

    /**
     * The entity type the NPC is drawn as; null draws it as a player model.
     */
    public void setEntity(ResourceLocation entity) {
        this.entity = entity;
    }

    public Entity getEntity(EntityNPCInterface npc) {
        // A null id returns null without a registry lookup; otherwise the type found for the id is
        // asked for an entity in the NPC's level, and nothing is cached here.
        return this.entity == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(this.entity).m_20615_(npc.m_9236_());
    }

    public CompoundTag save() {
        CompoundTag compound = new CompoundTag();
        if (this.entity != null) {
            compound.m_128359_("EntityClass", this.entity.toString());
        }
        return compound;
    }
}
