// Stand-in for Forge's RegistryObject.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    final ResourceLocation id;
    /**
     * No code here sets this, unlike Forge, which fills it after registration.
     */
    Object value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry object not present: " + id);
        return (T) value;
    }
}
