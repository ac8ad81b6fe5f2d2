// Host package (not a Minecraft or Forge class): what a player does in the game, done as the game does it and posting
// the Forge events Forge posts: break a block (BlockEvent.BreakEvent), attack an entity (AttackEntityEvent), take
// damage (LivingDamageEvent), use the held item, use a block (client first, then server), place a block from the
// held item, move and sprint, sneak, select a hotbar slot, get items, switch creative mode. Changes a player makes
// to its own state are mirrored onto the client's LocalPlayer when the client plays as that player.
package host;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.level.BlockEvent;

public final class Actions {
    private Actions() {}

    // ---------------------------------------------------------------- blocks

    /**
     * The player breaks the block at pos: BlockEvent.BreakEvent first (cancelled = nothing happens), then the
     * block's playerWillDestroy, the block is replaced by air and, in survival, its loot drops. Returns whether it was broken.
     */
    public static boolean breakBlock(ServerPlayer player, BlockPos pos) {
        Level level = player.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || player.m_5833_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return false;
        state.m_60734_().m_5707_(level, pos, state, player);
        // Always air; the game puts back the block's fluid, so a waterlogged block leaves water.
        boolean removed = level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        // No tool or player is passed, unlike the game's playerDestroy, so Silk Touch and Fortune
        // don't count and no exhaustion is added.
        if (removed && !player.m_7500_()) Block.m_49950_(state, level, pos); // survival: the block's loot drops
        return removed;
    }

    /** Right-click on the top face of the block at pos with the main hand. */
    public static InteractionResult useBlock(ServerPlayer player, BlockPos pos) {
        return useBlock(player, pos, Direction.UP, InteractionHand.MAIN_HAND);
    }

    /**
     * Right-click on a block face: the client does it first with its own player and level (screens open there),
     * then the server. Each side: the block's use unless sneaking with an item in hand, and when that does not
     * consume the click, the held item's useOn. Returns the server's result.
     */
    public static InteractionResult useBlock(ServerPlayer player, BlockPos pos, Direction face, InteractionHand hand) {
        BlockHitResult hit = new BlockHitResult(faceCenter(pos, face), face, pos, false);
        LocalPlayer local = clientPlayer(player);
        if (local != null) useItemOn(local, hand, hit);
        return useItemOn(player, hand, hit);
    }

    /**
     * Places a block from the main hand against the given face of the clicked block (into the clicked cell itself
     * when it is replaceable, e.g. air), as a right-click does.
     */
    public static InteractionResult placeBlock(ServerPlayer player, BlockPos clicked, Direction face) {
        return useBlock(player, clicked, face, InteractionHand.MAIN_HAND);
    }

    /** Puts the stack in the main hand, then places it against the face of the clicked block. */
    public static InteractionResult placeBlock(ServerPlayer player, BlockPos clicked, Direction face, ItemStack stack) {
        hold(player, stack);
        return placeBlock(player, clicked, face);
    }

    private static InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        if (player.m_5833_()) return InteractionResult.PASS;
        Level level = player.m_9236_();
        ItemStack stack = player.m_21120_(hand);
        boolean handsBusy = !player.m_21205_().m_41619_() || !player.m_21206_().m_41619_();
        // No PlayerInteractEvent.RightClickBlock is posted, unlike the game, which posts it before
        // the block's use.
        if (!(player.m_6144_() && handsBusy)) {
            InteractionResult result = level.m_8055_(hit.m_82425_()).m_60664_(level, player, hand, hit);
            if (result.m_19077_()) return result;
        }
        if (stack.m_41619_()) return InteractionResult.PASS;
        return stack.m_41661_(new UseOnContext(player, hand, hit));
    }

    private static Vec3 faceCenter(BlockPos pos, Direction face) {
        return new Vec3(pos.m_123341_() + 0.5 + face.m_122429_() * 0.5,
                pos.m_123342_() + 0.5 + face.m_122430_() * 0.5,
                pos.m_123343_() + 0.5 + face.m_122431_() * 0.5);
    }

    // ---------------------------------------------------------------- items

    /**
     * Right-click in the air with the item in that hand (sneaking or not, as the player is): the item's use on the
     * server; a different resulting stack replaces the one in hand.
     */
    public static InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        if (player.m_5833_()) return InteractionResult.PASS;
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        // No PlayerInteractEvent.RightClickItem is posted first, unlike the game.
        InteractionResultHolder<ItemStack> holder = stack.m_41682_(player.m_9236_(), player, hand);
        ItemStack result = holder.m_19095_();
        if (result != stack) player.m_21008_(hand, result.m_41619_() ? ItemStack.f_41583_ : result);
        return holder.m_19089_();
    }

    /** Right-click in the air with the main hand. */
    public static InteractionResult useItem(ServerPlayer player) {
        return useItem(player, InteractionHand.MAIN_HAND);
    }

    /** Puts the stack in the first free inventory slot (a copy goes to the client's player); returns the slot or -1. */
    public static int give(ServerPlayer player, ItemStack stack) {
        int slot = player.m_150109_().m_36062_();
        if (slot < 0) return -1;
        player.m_150109_().m_6836_(slot, stack);
        LocalPlayer local = clientPlayer(player);
        if (local != null) local.m_150109_().m_6836_(slot, stack.m_41777_());
        return slot;
    }

    /** Puts the stack in the selected hotbar slot (a copy goes to the client's player). */
    public static void hold(ServerPlayer player, ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        LocalPlayer local = clientPlayer(player);
        if (local != null) local.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
    }

    /** Selects a hotbar slot (0-8), on the server and the client. */
    public static void selectSlot(ServerPlayer player, int slot) {
        player.m_150109_().f_35977_ = slot;
        LocalPlayer local = clientPlayer(player);
        if (local != null) local.m_150109_().f_35977_ = slot;
    }

    // ---------------------------------------------------------------- combat

    /**
     * The player hits the target: AttackEntityEvent first (cancelled = no hit); a living target then takes the
     * bare-hand damage of 1, and the attacker gets 0.1 exhaustion. Returns whether the attack happened.
     */
    public static boolean attack(ServerPlayer player, Entity target) {
        if (player.m_5833_() || target == player) return false;
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target))) return false;
        // Always 1 whatever is held; the game reads the attack damage attribute, so weapons, crits
        // and enchantments count there.
        if (target instanceof LivingEntity living) hurt(living, 1.0F);
        player.m_36399_(0.1F);
        return true;
    }

    /**
     * The entity takes damage: creative players and dead entities take none; LivingDamageEvent is posted
     * (cancelled = no damage, handlers may change the amount); then health drops by the amount and a damaged player
     * gets 0.1 exhaustion. Returns whether the damage was dealt.
     */
    public static boolean hurt(LivingEntity target, float amount) {
        if (target.m_213877_() || target.m_21224_()) return false;
        if (target instanceof Player p && p.m_7500_()) return false;
        // Only LivingDamageEvent is posted; the game's hurt first posts LivingAttackEvent and
        // LivingHurtEvent and applies armour and absorption.
        LivingDamageEvent event = new LivingDamageEvent(target, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float damage = event.getAmount();
        if (damage != 0.0F) {
            if (target instanceof Player p) p.m_36399_(0.1F);
            target.m_21153_(target.m_21223_() - damage);
        }
        return true;
    }

    // ---------------------------------------------------------------- movement

    /** Moves the player to x, y, z (server and client), standing on the ground. */
    public static void moveTo(ServerPlayer player, double x, double y, double z) {
        player.m_6034_(x, y, z);
        player.m_6853_(true);
        LocalPlayer local = clientPlayer(player);
        if (local != null) {
            local.m_6034_(x, y, z);
            local.m_6853_(true);
        }
    }

    /** Walks (or sprints) the player by dx, dz on the ground: the sprint flag is set first, then the move. */
    public static void sprint(ServerPlayer player, double dx, double dz, boolean sprinting) {
        player.m_6858_(sprinting);
        LocalPlayer local = clientPlayer(player);
        if (local != null) local.m_6858_(sprinting);
        moveTo(player, player.m_20185_() + dx, player.m_20186_(), player.m_20189_() + dz);
    }

    /** Holds or releases the sneak key: the player crouches (or stands) at once, on the server and client. */
    public static void sneak(ServerPlayer player, boolean sneaking) {
        setSneaking(player, sneaking);
        LocalPlayer local = clientPlayer(player);
        if (local != null) setSneaking(local, sneaking);
    }

    private static void setSneaking(Player player, boolean sneaking) {
        player.m_20260_(sneaking);
        if (!player.m_21224_() && !player.m_21255_()) {
            player.m_20124_(sneaking ? net.minecraft.world.entity.Pose.CROUCHING : net.minecraft.world.entity.Pose.STANDING);
        }
    }

    /** Switches the player between creative and survival, on the server and the client. */
    public static void setCreative(ServerPlayer player, boolean creative) {
        player.setCreative(creative);
        LocalPlayer local = clientPlayer(player);
        if (local != null) local.setCreative(creative);
    }

    /** The client's LocalPlayer when the client plays as this player, else null. */
    public static LocalPlayer clientPlayer(Player player) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        return local != null && local.m_20148_().equals(player.m_20148_()) ? local : null;
    }
}
