// Stand-in for Minecraft's ServerPlayer: keeps the system messages it is sent, in order.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;

public class ServerPlayer {

    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public final List<Component> messages = new ArrayList<>();
    private final Component name;
    private final ServerLevel level;
    private final double x, y, z;

    public ServerPlayer(String name, ServerLevel level, double x, double y, double z) {
        this.name = Component.m_237113_(name);
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Level m_9236_() {
        return level;
    }

    public Component m_7755_() {
        return name;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /**
     * Only appends to messages, unlike Minecraft, which sends the message to the client over the
     * player's connection, so here it never shows up in f_8906_.sent.
     */
    public void m_213846_(Component message) {
        messages.add(message);
    }
}
