// Stand-in for the Forge server: loads the mod as Forge would, ticks it and prints what each player receives.
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.vellezo.familiarvoices.FamiliarVoices;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ExampleServer {

    public static void main(String[] args) {
        if (args.length < 3) {
            System.err.println("usage: ExampleServer <ticks> day|night <player>...");
            System.exit(2);
        }
        ServerLevel overworld = new ServerLevel(args[1].equals("night"));
        List<ServerPlayer> players = new ArrayList<>();
        for (int i = 2; i < args.length; i++) {
            players.add(new ServerPlayer(args[i], overworld, 16 * (i - 2), 64, 0));
        }
        MinecraftServer server = new MinecraftServer(Map.of(Level.f_46428_, overworld), players);
        // Forge names the config file after the id in @Mod
        new FamiliarVoices(new FMLJavaModLoadingContext(FamiliarVoices.class.getAnnotation(Mod.class).value(), Path.of("config")));

        // Ticks run back to back with no pause between them, unlike Minecraft's server, which
        // paces its ticks at about twenty per second, so timings here follow only the tick count.
        for (int tick = 1; tick <= Integer.parseInt(args[0]); tick++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            for (ServerPlayer player : players) {
                List<Object> received = new ArrayList<>(player.messages);
                received.addAll(player.f_8906_.sent);
                for (Object each : received) {
                    System.out.println("tick " + tick + " " + player.m_7755_().getString() + ": " + each);
                }
                player.messages.clear();
                player.f_8906_.sent.clear();
            }
        }
    }
}
