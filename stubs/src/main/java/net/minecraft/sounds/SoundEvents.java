// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: the vanilla sounds the mod plays, by their ids.
// (Vanilla types the note block sounds as Holder.Reference<SoundEvent>; plain SoundEvent suits every caller.)
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    private static SoundEvent of(String id) {
        return new SoundEvent(new ResourceLocation("minecraft", id));
    }

    /** ANVIL_LAND */
    public static final SoundEvent f_11668_ = of("block.anvil.land");
    /** ARMOR_EQUIP_IRON */
    public static final SoundEvent f_11677_ = of("item.armor.equip_iron");
    /** CHAIN_PLACE */
    public static final SoundEvent f_11745_ = of("block.chain.place");
    /** CHAIN_HIT */
    public static final SoundEvent f_11746_ = of("block.chain.hit");
    /** EXPERIENCE_ORB_PICKUP */
    public static final SoundEvent f_11871_ = of("entity.experience_orb.pickup");
    /** IRON_TRAPDOOR_CLOSE */
    public static final SoundEvent f_12011_ = of("block.iron_trapdoor.close");
    /** IRON_TRAPDOOR_OPEN */
    public static final SoundEvent f_12012_ = of("block.iron_trapdoor.open");
    /** LEVER_CLICK */
    public static final SoundEvent f_12088_ = of("block.lever.click");
    /** NOTE_BLOCK_BELL */
    public static final SoundEvent f_12210_ = of("block.note_block.bell");
    /** NOTE_BLOCK_CHIME */
    public static final SoundEvent f_12211_ = of("block.note_block.chime");
    /** NOTE_BLOCK_HAT */
    public static final SoundEvent f_12215_ = of("block.note_block.hat");
    /** PLAYER_LEVELUP */
    public static final SoundEvent f_12275_ = of("entity.player.levelup");
    /** WOOD_STEP */
    public static final SoundEvent f_12591_ = of("block.wood.step");
}
