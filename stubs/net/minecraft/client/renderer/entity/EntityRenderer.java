// Stands in for the game's EntityRenderer: the texture of an entity, named after its type's id.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityRenderer<T extends Entity> {

    /**
     * The game declares this abstract; each renderer names its own texture.
     */
    public ResourceLocation m_5478_(T entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return new ResourceLocation(id.m_135827_() + ":textures/entity/" + id.m_135815_() + "/" + id.m_135815_() + ".png");
    }
}
