// Stands in for Forge's DeferredRegister: an entry is put into its registry when it is registered.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        // Forge calls the supplier only when the registry event fires; this stub calls it at once.
        I value = supplier.get();
        this.registry.register(new ResourceLocation(this.modid + ":" + name), value);
        return new RegistryObject<>(value);
    }
}
