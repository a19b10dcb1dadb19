// Stand-in for Minecraft's Registry.
package net.minecraft.core;

public class Registry<T> {

    // Wraps a value as a holder
    public Holder<T> m_263177_(T value) {
        return new Holder<>(value);
    }
}
