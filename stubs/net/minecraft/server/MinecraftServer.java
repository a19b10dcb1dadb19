// Stand-in for Minecraft's server: its levels by key and its player list.
package net.minecraft.server;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {

    private final Map<String, ServerLevel> levels;
    private final PlayerList playerList;

    public MinecraftServer(Map<String, ServerLevel> levels, List<ServerPlayer> players) {
        this.levels = levels;
        this.playerList = new PlayerList(players);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    // Null for a level the server doesn't have
    public ServerLevel m_129880_(String key) {
        return levels.get(key);
    }
}
