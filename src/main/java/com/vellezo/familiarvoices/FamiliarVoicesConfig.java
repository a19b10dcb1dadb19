/*
 * Declares the mod's common config values on one ForgeConfigSpec builder inside a static
 * initializer. It exposes the built SPEC, which is registered at load, plus typed value handles
 * that FamiliarVoicesEvents reads with get() each time it checks them.
 */
package com.vellezo.familiarvoices;

import net.minecraftforge.common.ForgeConfigSpec;

public class FamiliarVoicesConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue tickInterval;
    public static final ForgeConfigSpec.DoubleValue effectChance;
    public static final ForgeConfigSpec.BooleanValue enableChatMessages;
    public static final ForgeConfigSpec.BooleanValue enableSubtitles;
    public static final ForgeConfigSpec.BooleanValue enableCaveSounds;
    public static final ForgeConfigSpec.BooleanValue enableFakeJoins;

    static {
        BUILDER.comment("Familiar Voices - Configuration");

        // The range is 100 to 72000 ticks, which is 5 seconds to one hour at 20 ticks per second.
        tickInterval = BUILDER
                .comment("How often (in ticks) effects are evaluated per player. 20 ticks = 1 second. Default: 1400 = 70 seconds.")
                .defineInRange("tickInterval", 1400, 100, 72000);

        // This is only a base probability: the events handler multiplies it by dangerMultiplier
        // and clamps the result at 1.0, so 0.4 becomes 0.8, and 0.6 becomes 1.2 clamped to 1.0.
        effectChance = BUILDER
                .comment("Chance (0.0 to 1.0) for each enabled effect to trigger per interval per player.")
                .defineInRange("effectChance", 0.4d, 0.0d, 1.0d);

        enableChatMessages = BUILDER
                .comment("Fake chat messages from players who aren't there.")
                .define("enableChatMessages", true);

        enableSubtitles = BUILDER
                .comment("Ominous text appears briefly in the center of the screen.")
                .define("enableSubtitles", true);

        enableCaveSounds = BUILDER
                .comment("Unsettling ambient sounds play for the player only.")
                .define("enableCaveSounds", true);

        enableFakeJoins = BUILDER
                .comment("Fake player join messages broadcast to everyone on the server.")
                .define("enableFakeJoins", true);

        // build() must run after every define call, because SPEC contains only the values defined
        // on the builder beforehand.
        SPEC = BUILDER.build();
    }
}
