// Stands in for Forge's ForgeRegistries: an entity registry holding a handful of the game's types,
// ten living mobs, the armour stand and the item entity, which is not living.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.decoration.ArmorStand;

public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>();

    static {
        for (String mob : new String[]{"zombie", "skeleton", "creeper", "spider", "pig", "cow", "sheep", "chicken", "villager", "wandering_trader"}) {
            ENTITY_TYPES.register(new ResourceLocation(mob), EntityType.Builder.m_20704_(PathfinderMob::new, MobCategory.CREATURE).m_20712_(mob));
        }
        ENTITY_TYPES.register(new ResourceLocation("armor_stand"), EntityType.Builder.m_20704_(ArmorStand::new, MobCategory.MISC).m_20712_("armor_stand"));
        ENTITY_TYPES.register(new ResourceLocation("item"), EntityType.Builder.<Entity>m_20704_(Entity::new, MobCategory.MISC).m_20712_("item"));
    }
}
