// Stand-in for Minecraft's Level: a world, here day or night.
package net.minecraft.world.level;

public class Level {

    // The overworld's key
    public static final String f_46428_ = "minecraft:overworld";

    private final boolean night;

    public Level(boolean night) {
        this.night = night;
    }

    public boolean m_46462_() {
        return night;
    }
}
