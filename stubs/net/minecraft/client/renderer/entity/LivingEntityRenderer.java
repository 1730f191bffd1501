// Stands in for the game's LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity> extends EntityRenderer<T> {
}
