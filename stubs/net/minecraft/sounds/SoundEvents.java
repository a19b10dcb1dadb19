// Stand-in for Minecraft's SoundEvents: the sounds the mod plays, each named after its field.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {

    /**
     * Each sound is named after its field here, unlike Minecraft, where each has its own
     * registered id.
     */
    public static final Holder<SoundEvent> f_11689_ = new Holder<>(new SoundEvent("f_11689_"));
    public static final Holder<SoundEvent> f_11848_ = new Holder<>(new SoundEvent("f_11848_"));
    public static final Holder<SoundEvent> f_12007_ = new Holder<>(new SoundEvent("f_12007_"));
    public static final Holder<SoundEvent> f_12325_ = new Holder<>(new SoundEvent("f_12325_"));
    public static final Holder<SoundEvent> f_12484_ = new Holder<>(new SoundEvent("f_12484_"));
    public static final SoundEvent f_12423_ = new SoundEvent("f_12423_");
    public static final SoundEvent f_12598_ = new SoundEvent("f_12598_");
    public static final SoundEvent f_11919_ = new SoundEvent("f_11919_");
    public static final SoundEvent f_11899_ = new SoundEvent("f_11899_");
    public static final SoundEvent f_12432_ = new SoundEvent("f_12432_");
    public static final SoundEvent f_215776_ = new SoundEvent("f_215776_");
    public static final SoundEvent f_215762_ = new SoundEvent("f_215762_");
    public static final SoundEvent f_215767_ = new SoundEvent("f_215767_");
    public static final SoundEvent f_215764_ = new SoundEvent("f_215764_");
}
