// Stand-in for Forge 47's ICapabilitySerializable: a provider saved with its entity.
package net.minecraftforge.common.capabilities;

public interface ICapabilitySerializable<T> extends ICapabilityProvider {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
