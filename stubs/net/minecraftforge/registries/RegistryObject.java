// Stands in for Forge's RegistryObject: the registered entry.
package net.minecraftforge.registries;

public class RegistryObject<T> {
    private final T value;

    RegistryObject(T value) {
        this.value = value;
    }

    public T get() {
        return this.value;
    }
}
