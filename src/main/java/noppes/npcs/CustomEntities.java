/*
 * Registers the mod's one NPC entity type, keyed customnpc in the customnpcs namespace, through a
 * Forge deferred register; entityCustomNpc resolves to the built type only once that register has
 * run.
 */
package noppes.npcs;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import noppes.npcs.entity.EntityCustomNpc;

public class CustomEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "customnpcs");

    /**
     * The type makes EntityCustomNpc instances in the CREATURE category, and the id given to the
     * final builder call matches the registry key.
     */
    public static final RegistryObject<EntityType<EntityCustomNpc>> entityCustomNpc = ENTITIES.register("customnpc", () -> EntityType.Builder.m_20704_(EntityCustomNpc::new, MobCategory.CREATURE).m_20712_("customnpc"));
}
