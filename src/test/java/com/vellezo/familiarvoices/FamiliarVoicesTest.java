/*
 * Drives the mod through the stub server the way Forge would. Each test writes a TOML config into
 * a temporary directory and builds FamiliarVoices with a loading context pointing there. It then
 * posts server tick events on the shared event bus and reads back what the two players in a
 * night-time overworld were sent. Chat and join lines land in each player's messages list, while
 * title and sound packets land in the connection's sent list, so each list is counted on its own.
 */
package com.vellezo.familiarvoices;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

class FamiliarVoicesTest {

    @TempDir
    Path dir;
    /**
     * Every test runs at night, the only level there is, so the chance doubling described at
     * only() always applies.
     */
    private final ServerLevel night = new ServerLevel(true);
    private final ServerPlayer alex = new ServerPlayer("Alex", night, 1.5, 64, -7);
    private final ServerPlayer sam = new ServerPlayer("Sam", night, 30, 12, 4);
    /**
     * Not final, because fakeJoinGoesToEveryone swaps in a server with no levels and no players,
     * and tick() hands whichever server is current to each event.
     */
    private MinecraftServer server = new MinecraftServer(Map.of(Level.f_46428_, night), List.of(alex, sam));

    // Loads the mod as Forge does, from this config file, or from none when it is null
    private void load(String config) throws IOException {
        if (config != null) {
            // Written before the mod is built, because its constructor registers the config and
            // the stub context reads the file right then; with null, an existing file in dir is
            // read, or defaults are written when there is none.
            Files.writeString(dir.resolve("familiarvoices-common.toml"), config);
        }
        // Drops the listeners of any mod built by an earlier load in this test, or that instance
        // would keep reacting with its old config; the 0.0-chance check relies on this.
        MinecraftForge.EVENT_BUS.clear();
        new FamiliarVoices(new FMLJavaModLoadingContext(FamiliarVoices.MODID, dir));
    }

    // One interval with only this effect on, at 0.5 that night doubles to 1.0
    private void only(String effect) throws IOException {
        // Removing the chosen effect's line leaves that switch at its default of true, e.g.
        // only("enableSubtitles") keeps the other three at false.
        load(("effectChance = 0.5\nenableChatMessages = false\nenableSubtitles = false\n"
                + "enableCaveSounds = false\nenableFakeJoins = false\n").replace(effect + " = false", ""));
        // 1400 is the default interval, since this config sets none, so this is exactly one
        // interval.
        tick(1400);
    }

    private void tick(int ticks, Phase... phases) {
        // Posts ticks × phases.length events, cycling the phases: tick(2, START, END) posts START,
        // END, START, END.
        for (int i = 0; i < ticks * phases.length; i++) {
            MinecraftForge.EVENT_BUS.post(new ServerTickEvent(phases[i % phases.length], server));
        }
    }

    private void tick(int ticks) {
        tick(ticks, Phase.START, Phase.END);
    }

    /**
     * Reads FAKE_JOIN_NAMES by reflection; setAccessible allows this whatever the field's access,
     * and null is the receiver because the field is static.
     */
    private static boolean isFakeName(String name) throws ReflectiveOperationException {
        Field names = FamiliarVoicesEvents.class.getDeclaredField("FAKE_JOIN_NAMES");
        names.setAccessible(true);
        return List.of((String[]) names.get(null)).contains(name);
    }

    @Test
    void loadsAsForgeDoes() throws IOException {
        load("tickInterval = 100\neffectChance = 0.5\n");
        tick(100);
        assertFalse(alex.messages.isEmpty());
        // The first mods entry of the packaged mods.toml must carry the same id as the @Mod
        // annotation.
        Config mods = new TomlParser().parse(new String(getClass().getResourceAsStream("/META-INF/mods.toml").readAllBytes()));
        assertEquals(FamiliarVoices.class.getAnnotation(Mod.class).value(), mods.<List<Config>>get("mods").get(0).get("modId"));
    }

    @Test
    void configFileIsWrittenReadAndCorrected() throws IOException {
        Path file = dir.resolve("familiarvoices-common.toml");
        // The fresh temp directory has no file yet, so the spec's defaults are written out,
        // comments included.
        load(null);
        String written = Files.readString(file);
        assertEquals(Map.of("tickInterval", 1400, "effectChance", 0.4, "enableChatMessages", true, "enableSubtitles", true,
                "enableCaveSounds", true, "enableFakeJoins", true), new TomlParser().parse(written).valueMap());
        assertTrue(written.contains("#Chance (0.0 to 1.0)"));

        // Keys left out of the file take their defaults, while the two given keep their values.
        load("tickInterval = 200\nenableSubtitles = false\n");
        assertEquals(200, FamiliarVoicesConfig.tickInterval.get());
        assertFalse(FamiliarVoicesConfig.enableSubtitles.get());

        // Out of range, and of the wrong type
        load("tickInterval = 99\neffectChance = \"high\"\n");
        // Both bad values fall back to defaults: 99 lies outside the allowed range and a string is
        // no double; the corrected file is then saved.
        assertEquals(1400, FamiliarVoicesConfig.tickInterval.get());
        assertEquals(0.4, FamiliarVoicesConfig.effectChance.get());
        assertTrue(Files.readString(file).contains("tickInterval = 1400"));
    }

    @Test
    void effectsComeOnScheduleWhenOn() throws IOException {
        load("tickInterval = 100\neffectChance = 0.5\n");
        // Start phases alone don't advance the schedule, and after 99 full ticks the 100th end
        // phase hasn't come, so nothing is sent yet.
        tick(100, Phase.START);
        tick(99);
        assertEquals(List.of(), alex.messages);
        // Every effect every interval at night: a chat line and a join, three title packets and a sound
        tick(401);
        // 99 + 401 = 500 end phases make five intervals, each giving Alex a chat line and a join
        // (10) and Sam three title packets and a sound (20).
        assertEquals(10, alex.messages.size());
        assertEquals(20, sam.f_8906_.sent.size());

        load("tickInterval = 100\neffectChance = 0.0\n");
        // At chance 0.0 nothing fires, and the earlier instance is off the bus, so the count stays
        // at 10.
        tick(1000);
        assertEquals(10, alex.messages.size());

        load("tickInterval = 100\neffectChance = 0.5\nenableChatMessages = false\nenableCaveSounds = false\n");
        tick(100);
        // One interval with only subtitles and joins on adds one join (11) and three title packets
        // to Alex's earlier 20 (23).
        assertEquals(11, alex.messages.size());
        assertEquals(23, alex.f_8906_.sent.size());
    }

    @Test
    void chatComesFromAFakeName() throws IOException, ReflectiveOperationException {
        only("enableChatMessages");
        for (ServerPlayer player : List.of(alex, sam)) {
            MutableComponent message = (MutableComponent) player.messages.get(0);
            assertEquals(1, player.messages.size());
            // Splits "<name> text" on the leading "<" and the first "> ": "<N> hi there" gives "",
            // "N", "hi there", and the limit of 3 keeps any later "> " inside the text.
            String[] parts = message.getString().split("^<|> ", 3);
            assertTrue(isFakeName(parts[1]) && !parts[2].isEmpty(), message.getString());
            message.siblings.forEach(part -> assertEquals(ChatFormatting.WHITE, ((MutableComponent) part).color));
        }
    }

    @Test
    void subtitleShowsUnderAnEmptyTitle() throws IOException {
        only("enableSubtitles");
        List<Object> sent = alex.f_8906_.sent;
        assertEquals("", ((ClientboundSetTitleTextPacket) sent.get(0)).text().getString());
        MutableComponent subtitle = (MutableComponent) ((ClientboundSetSubtitleTextPacket) sent.get(1)).text();
        assertTrue(!subtitle.getString().isEmpty() && subtitle.color == ChatFormatting.WHITE);
        // Fade-in 10, stay 50 and fade-out 30 ticks, with nothing sent after this packet.
        assertEquals(List.of(new ClientboundSetTitlesAnimationPacket(10, 50, 30)), sent.subList(2, sent.size()));
    }

    @Test
    void soundPlaysAtThePlayer() throws IOException {
        only("enableCaveSounds");
        assertEquals(1, sam.f_8906_.sent.size());
        ClientboundSoundPacket sound = (ClientboundSoundPacket) sam.f_8906_.sent.get(0);
        assertEquals(SoundSource.AMBIENT, sound.source());
        // Sam stands at (30, 12, 4), so the sound is placed on him rather than on Alex.
        assertEquals(List.of(30.0, 12.0, 4.0), List.of(sound.x(), sound.y(), sound.z()));
        assertTrue(sound.volume() >= 0.5f && sound.volume() <= 1.0f);
        assertTrue(sound.pitch() >= 0.8f && sound.pitch() <= 1.2f);
    }

    @Test
    void fakeJoinGoesToEveryone() throws IOException, ReflectiveOperationException {
        only("enableFakeJoins");
        MutableComponent join = (MutableComponent) alex.messages.get(0);
        // MutableComponent doesn't override equals, so this checks that one and the same component
        // reached both players.
        assertEquals(List.of(join), alex.messages);
        assertEquals(List.of(join), sam.messages);
        assertEquals("multiplayer.player.joined", join.text);
        assertEquals(ChatFormatting.YELLOW, join.color);
        assertTrue(isFakeName(((MutableComponent) join.args[0]).getString()));

        // No overworld and nobody online
        server = new MinecraftServer(Map.of(), List.of());
        // Passes as long as this interval throws nothing.
        tick(1400);
    }
}
