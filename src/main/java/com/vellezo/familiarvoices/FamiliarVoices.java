/*
 * Entry point Forge constructs for the familiarvoices mod. Its constructor registers one
 * FamiliarVoicesEvents handler and the common config spec.
 */
package com.vellezo.familiarvoices;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("familiarvoices")
public class FamiliarVoices {

    public static final String MODID = "familiarvoices";
    public static final Logger LOGGER = LogUtils.getLogger();

    public FamiliarVoices(FMLJavaModLoadingContext context) {
        // Only one handler instance is registered, so all players share its tick counter and
        // random generator.
        MinecraftForge.EVENT_BUS.register(new FamiliarVoicesEvents());
        context.registerConfig(ModConfig.Type.COMMON, FamiliarVoicesConfig.SPEC);
        LOGGER.info("Familiar Voices loaded. They were always here.");
    }
}
