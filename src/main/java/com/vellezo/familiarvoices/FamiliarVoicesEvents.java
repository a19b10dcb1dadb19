/*
 * Drives the mod's effects from the server tick. Every tickInterval ticks, onServerTick gives each
 * online player three independent rolls: a fake chat line, a title-screen subtitle and an ambient
 * sound, each handed to that player alone. It then makes one server-wide roll for a fake join
 * message. Each chance is effectChance times dangerMultiplier, capped at 1.0. Text, names and
 * sounds are picked uniformly from the static tables, and one Random and one tick counter live on
 * the single registered instance.
 */
package com.vellezo.familiarvoices;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FamiliarVoicesEvents {

    /**
     * Counts END phases of server ticks since this handler was created; only its remainder modulo
     * tickInterval is ever used.
     */
    private int tickCounter = 0;
    /**
     * One generator serves every roll and every table pick; all of them are made from
     * onServerTick.
     */
    private final Random random = new Random();

    // Ambiguous phrases - work in any Minecraft context
    private static final String[] CHAT_LINES = {
        "did you hear that",
        "hello?",
        "is anyone there?",
        "i thought i saw something move",
        "why is it so quiet",
        "i don't feel alone",
        "something is watching",
        "i keep hearing footsteps",
        "the torches keep going out",
        "i could've sworn i left that chest over there",
        "i'm being followed",
        "how long have i been here",
        "i built a wall here. i know i did",
        "something opened the door",
        "i heard breathing",
        "don't look behind you",
        "the sounds are getting closer",
        "i shouldn't have come down here",
        "it knows you're here",
        "i see it out of the corner of my eye",
        "something is in the walls",
        "it was here a moment ago",
        "i can hear it pacing",
        "don't mine down",
        "it followed me home",
        "are you alone?",
        "stay out of the caves",
        "it's still there",
        "i thought you left",
        "who built that",
        "there's someone in the mines",
        "run",
        "it sees you",
        "leave. now.",
        "i warned you",
        "it's too late",
        "you shouldn't be here",
        "it never leaves",
        "the darkness moves",
        "something took my torch",
        "my map keeps changing",
        "i can hear it breathing",
        "it mimics sounds",
        "stop digging",
        "close the door",
        "it doesn't like light",
        "i think it's been following us",
        "you saw that too right?",
        "my inventory moved by itself",
        "why are there footsteps above me",
        "it moves when i'm not looking",
        "i've been here before. i know i have",
        "it's getting closer every night",
        "something keeps knocking",
        "i counted the torches. there are fewer now",
        "it was standing right there",
        "i can hear it digging",
        "there's a door down here that i didn't make",
        "i think it's been inside my base",
        "it knows my name",
        "don't go into the mine tonight",
        "it's always just out of sight",
        "i saw a shadow where there shouldn't be one",
        "it waited until i turned around",
        "i can feel it watching",
        "something is counting down",
        "don't open that chest",
        "it was in my bed",
        "i can hear it upstairs",
        "it never blinks",
        "i didn't dig that tunnel",
        "something has been rearranging things",
        "it smells like caves and old stone",
        "i left marks on the walls. they're gone",
        "it's been waiting a long time"
    };

    // 30 ambiguous subtitles - vague enough for caves, mines, night
    private static final String[] SUBTITLE_LINES = {
        "Did you hear that?",
        "Someone is nearby.",
        "You are not alone.",
        "It's watching.",
        "Turn around.",
        "It knows.",
        "Hello?",
        "Come closer.",
        "Behind you.",
        "Don't move.",
        "It's here.",
        "I see you.",
        "Get out.",
        "Stay away.",
        "It followed you.",
        "Don't look.",
        "It's in the walls.",
        "You shouldn't be here.",
        "It's too late.",
        "It never left.",
        "We've been waiting.",
        "You're not the first.",
        "You won't be the last.",
        "It remembers you.",
        "Don't dig deeper.",
        "It's right behind you.",
        "You opened the door.",
        "It only comes out at night.",
        "It can hear you breathing.",
        "You should leave."
    };

    // Unsettling names used for fake chat senders and fake joins
    private static final String[] FAKE_JOIN_NAMES = {
        "null",
        "Entity_404",
        "unknown",
        "Steve",
        "Herobrine",
        "void_walker",
        "forgotten_one",
        "the_watcher",
        "player_404",
        "unnamed",
        "ghost",
        "nobody",
        "presence",
        "shadow_user",
        "the_hollow",
        "mirror_self",
        "deep_one",
        "listener",
        "it",
        "error_user",
        "lost_soul",
        "second_self",
        "old_player",
        "the_returned",
        "still_here",
        "below",
        "watcher_in_dark",
        "never_left"
    };

    // Unsettling ambient sounds played to a single player
    private static final Holder<SoundEvent>[] CAVE_SOUNDS;
    static {
        // The sounds are collected in a list because Java cannot create a generic array directly;
        // toArray with a raw Holder array then yields the Holder<SoundEvent>[] the field needs.
        List<Holder<SoundEvent>> sounds = new ArrayList<>();
        // These five are added as they stand, so the list's element type requires them to already
        // be Holder<SoundEvent> values.
        sounds.add(SoundEvents.f_11689_);
        sounds.add(SoundEvents.f_11848_);
        sounds.add(SoundEvents.f_12007_);
        sounds.add(SoundEvents.f_12325_);
        sounds.add(SoundEvents.f_12484_);
        // Plain sound events are wrapped as registry holders
        sounds.add(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_12423_));
        sounds.add(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_12598_));
        sounds.add(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_11919_));
        sounds.add(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_11899_));
        sounds.add(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_12432_));
        sounds.add(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_215776_));
        sounds.add(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_215762_));
        sounds.add(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_215767_));
        sounds.add(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_215764_));
        // Fourteen sounds in total, so sendCaveSound picks each one with probability 1/14.
        CAVE_SOUNDS = sounds.toArray(new Holder[0]);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires the tick event in a START and an END phase; keeping only END makes the
        // counter advance once per server tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;
        // With the default of 1400, the body runs on ticks 1400, 2800, 4200 and so on. The
        // interval is read every tick and the counter is never reset, so a changed value first
        // fires at the next multiple of the new interval.
        if (tickCounter % FamiliarVoicesConfig.tickInterval.get() != 0) return;

        MinecraftServer server = event.getServer();
        // Read once per firing, so every player's rolls and the join roll use the same base value.
        double baseChance = FamiliarVoicesConfig.effectChance.get();

        // Rolls are made per player, so with n players online up to 3n personal effects can fire
        // in one interval.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Each player's chance depends on that player's own level: with the default 0.4 it is
            // 0.4, or 0.8 when dangerMultiplier returns 2.0. Math.min matters only for base values
            // above 0.5.
            double chance = Math.min(1.0, baseChance * dangerMultiplier((ServerLevel) player.m_9236_()));
            // The flag is checked before nextDouble, so a disabled effect consumes no random
            // number, and each enabled effect gets its own separate roll.
            if (FamiliarVoicesConfig.enableChatMessages.get()
                    && random.nextDouble() < chance) {
                sendFakeChatMessage(player);
            }
            if (FamiliarVoicesConfig.enableSubtitles.get()
                    && random.nextDouble() < chance) {
                sendFakeSubtitle(player);
            }
            if (FamiliarVoicesConfig.enableCaveSounds.get()
                    && random.nextDouble() < chance) {
                sendCaveSound(player);
            }
        }

        // Fake joins use the overworld's time of day
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        // One roll per interval for the whole server, not per player. If the overworld lookup
        // returns null, the multiplier falls back to 1.0 and the chance is just the base value.
        double joinChance = Math.min(1.0, baseChance * (overworld != null ? dangerMultiplier(overworld) : 1.0));
        if (FamiliarVoicesConfig.enableFakeJoins.get() && random.nextDouble() < joinChance) {
            sendFakeJoinMessage(server);
        }
    }

    // Effects double in frequency after dark
    private static double dangerMultiplier(ServerLevel level) {
        // Returns 2.0 when level.m_46462_() is true and 1.0 otherwise; the result scales only the
        // probability, never the interval.
        return level.m_46462_() ? 2.0 : 1.0;
    }

    /**
     * Sends a line shaped like player chat, passed to m_213846_ on this one player; sender names
     * are drawn from the same table as fake joins.
     */
    private void sendFakeChatMessage(ServerPlayer player) {
        String name = FAKE_JOIN_NAMES[random.nextInt(FAKE_JOIN_NAMES.length)];
        String line = CHAT_LINES[random.nextInt(CHAT_LINES.length)];
        // Four white literal parts are appended to an empty component, giving for example "<ghost>
        // did you hear that".
        Component message = Component.m_237119_()
            .m_7220_(Component.m_237113_("<").m_130940_(ChatFormatting.WHITE))
            .m_7220_(Component.m_237113_(name).m_130940_(ChatFormatting.WHITE))
            .m_7220_(Component.m_237113_("> ").m_130940_(ChatFormatting.WHITE))
            .m_7220_(Component.m_237113_(line).m_130940_(ChatFormatting.WHITE));
        player.m_213846_(message);
        FamiliarVoices.LOGGER.debug("Familiar Voices: sent chat message to {}", player.m_7755_().getString());
    }

    /**
     * Shows one random subtitle line to this player through three packets sent in order on the
     * player's own f_8906_.
     */
    private void sendFakeSubtitle(ServerPlayer player) {
        String line = SUBTITLE_LINES[random.nextInt(SUBTITLE_LINES.length)];
        // An empty title goes first because the client displays a subtitle only together with a
        // title; the empty title leaves just the subtitle visible.
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237119_()));
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
            Component.m_237113_(line).m_130940_(ChatFormatting.WHITE)));
        // Fade in 10 ticks, stay 50, fade out 30: about 0.5, 2.5 and 1.5 seconds, so 4.5 seconds
        // in all.
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 50, 30));
        FamiliarVoices.LOGGER.debug("Familiar Voices: sent subtitle to {}", player.m_7755_().getString());
    }

    private void sendCaveSound(ServerPlayer player) {
        Holder<SoundEvent> sound = CAVE_SOUNDS[random.nextInt(CAVE_SOUNDS.length)];
        // Volume falls in [0.5, 1.0) and pitch in [0.8, 1.2), each from its own draw; a draw of
        // 0.25 gives volume 0.625, and a draw of 0.5 gives pitch 1.0.
        float volume = 0.5f + random.nextFloat() * 0.5f;
        float pitch = 0.8f + random.nextFloat() * 0.4f;
        // The packet is sent only through this player's f_8906_, at the player's own coordinates
        // and in the AMBIENT category; the trailing random long is the packet's sound seed.
        player.f_8906_.m_9829_(new ClientboundSoundPacket(
            sound, SoundSource.AMBIENT,
            player.m_20185_(), player.m_20186_(), player.m_20189_(),
            volume, pitch, random.nextLong()));
        FamiliarVoices.LOGGER.debug("Familiar Voices: played cave sound to {}", player.m_7755_().getString());
    }

    /**
     * Wraps a random name in white inside the translatable key multiplayer.player.joined, colours
     * the whole message yellow, and passes it to m_240416_ with false. No player entity or
     * connection is created; only the text is sent.
     */
    private void sendFakeJoinMessage(MinecraftServer server) {
        String name = FAKE_JOIN_NAMES[random.nextInt(FAKE_JOIN_NAMES.length)];
        Component message = Component.m_237110_("multiplayer.player.joined", Component.m_237113_(name).m_130940_(ChatFormatting.WHITE))
            .m_130940_(ChatFormatting.YELLOW);
        server.m_6846_().m_240416_(message, false);
        // Logs the chosen name, because there is no real player to name.
        FamiliarVoices.LOGGER.debug("Familiar Voices: sent fake join for '{}'", name);
    }
}
