// Stand-in for Minecraft's packet that sets a title's fade-in, stay and fade-out, in ticks.
package net.minecraft.network.protocol.game;

public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) {}
