// Stands in for the game's EntityRenderDispatcher: a living entity gets a LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EntityRenderDispatcher {

    public EntityRenderer<?> m_114382_(Entity entity) {
        // A new renderer each call; the game returns its registered one for the type.
        return entity instanceof LivingEntity ? new LivingEntityRenderer<>() : new EntityRenderer<>();
    }
}
