package com.miretra.parcoolprogression.event;

import com.miretra.parcoolprogression.block.ModBlocks;
import com.miretra.parcoolprogression.block.TreadmillBlock;
import com.miretra.parcoolprogression.block.entity.TrainingMachineBlockEntity;
import com.miretra.parcoolprogression.block.entity.TreadmillBlockEntity;
import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.miretra.parcoolprogression.networking.TreadmillInputPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "parcoolprogression", value = Dist.CLIENT)
public class TreadmillClientHandler {
    /**
     * A single player's treadmill session. The player handle is cached and
     * re-resolved only when it goes stale (removed, or in another level).
     */
    private static final class Session {
        final BlockPos pos;
        Player player; // lazily resolved; null after a miss, re-looked-up next tick

        Session(BlockPos pos) { this.pos = pos; }
    }

    /**
     * Sessions for every player seen running, keyed by UUID, so other players' legs can be
     * animated too; activeTreadmillPos covers only the local player.
     */
    private static final Map<UUID, Session> ACTIVE_SESSIONS = new HashMap<>();
    private static BlockPos activeTreadmillPos = null;
    private static CameraType originalCameraType = null;

    public static boolean isRunning(UUID playerUUID) {
        return playerUUID != null && ACTIVE_SESSIONS.containsKey(playerUUID);
    }

    /**
     * Grace period (in client ticks) after entering treadmill state during which a
     * first-person camera is switched back to third-person, in case the initial
     * switch got overridden.
     */
    private static int cameraGraceTicks = 0;

    /**
     * A null UUID with a position clears every session at that treadmill, which covers an inactive
     * packet that names only the block.
     */
    public static void updateActiveSession(UUID playerUUID, BlockPos pos, boolean active) {
        // Update the session map based on the server's authoritative packet
        if (active && pos != null) {
            Session existing = ACTIVE_SESSIONS.get(playerUUID);
            // Keep the existing session (and its cached player) unless the position changed.
            if (existing == null || !existing.pos.equals(pos)) {
                // Replacing the session resets the cached player, which is then looked up again on
                // the next client tick.
                ACTIVE_SESSIONS.put(playerUUID, new Session(pos));
            }
        } else if (playerUUID != null) {
            ACTIVE_SESSIONS.remove(playerUUID);
        } else if (pos != null) {
            ACTIVE_SESSIONS.values().removeIf(sess -> sess.pos.equals(pos));
        }

        // Update global state for local player (used by onPlayerTick for visuals)
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(playerUUID)) {
            // The local player's state follows the packet, and an inactive packet also restores
            // the saved camera.
            activeTreadmillPos = active ? pos : null;
            if (!active) clearTreadmillState(mc);
        }
    }

    public static void clearAllSessions() {
        ACTIVE_SESSIONS.clear();
        activeTreadmillPos = null;
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null) clearTreadmillState(mc);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Only the local player, at the end of its client-side tick
        if (event.player != mc.f_91074_ || event.phase != TickEvent.Phase.END || !event.player.m_9236_().f_46443_) return;

        if (activeTreadmillPos != null) {
            // Stop if the player can no longer train
            if (!TrainingMachineBlockEntity.canTrain(mc.f_91074_)) {
                clearTreadmillState(mc);
                return;
            }

            BlockEntity be = mc.f_91073_.m_7702_(activeTreadmillPos);
            if (be instanceof TreadmillBlockEntity treadmill && treadmill.isActive()) {
                // A non-null originalCameraType marks that the camera was already taken over; it
                // is saved only once per session so it can be restored exactly.
                if (originalCameraType == null) {
                    originalCameraType = mc.f_91066_.m_92176_();
                    // Gives 10 ticks in which a first-person camera is forced back to third-person
                    // behind the player.
                    cameraGraceTicks = 10; // full grace period on first entry
                    if (originalCameraType == CameraType.FIRST_PERSON) {
                        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
                    }
                } else if (cameraGraceTicks > 0) {
                    // Still in the post-entry grace window: if the camera went back
                    // to first-person, switch to back-view again.
                    cameraGraceTicks--;
                    if (mc.f_91066_.m_92176_().m_90612_()) {
                        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
                    }
                }

                BlockState state = mc.f_91073_.m_8055_(activeTreadmillPos);
                if (state.m_60713_(ModBlocks.TREADMILL.get())) {
                    Direction facing = state.m_61143_(TreadmillBlock.FACING);
                    // Locks the body and head yaw to the treadmill's facing each tick, so the
                    // player keeps looking along the belt.
                    mc.f_91074_.m_146922_(facing.m_122435_());
                    mc.f_91074_.m_5618_(facing.m_122435_());
                }
                // Keeps the local player sprinting while on the belt even though all movement
                // input is zeroed.
                mc.f_91074_.m_6858_(true);
            } else {
                // Block lost state or no longer a treadmill, stop.
                clearTreadmillState(mc);
            }
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        ACTIVE_SESSIONS.forEach((uuid, session) -> {
            Player player = session.player;
            // The cached handle is reused only while it is alive and in the current level;
            // otherwise the UUID is looked up again, and a miss leaves null for the next tick.
            if (player == null || player.m_213877_() || player.m_9236_() != mc.f_91073_) {
                player = mc.f_91073_.m_46003_(uuid);
                session.player = player;
            }
            if (player == null) return;

            BlockEntity be = mc.f_91073_.m_7702_(session.pos);
            if (be instanceof TreadmillBlockEntity treadmill && treadmill.isActive()) {
                // Leg animation speed scales with the treadmill speed
                float animationSpeed = 0.5f + (treadmill.getSpeed() * 0.1f);
                player.f_267362_.m_267566_(animationSpeed, 0.4f);
            }
        });
    }

    public static void clearTreadmillState(Minecraft mc) {
        activeTreadmillPos = null;
        // Resetting lastShift means a shift key still held when a new session starts does not
        // count as a fresh press.
        lastShift = false;
        if (originalCameraType != null) {
            mc.f_91066_.m_92157_(originalCameraType);
            originalCameraType = null;
        }
    }

    private static boolean lastShift = false;

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (activeTreadmillPos != null) {
            // Clear all movement inputs to prevent walking off
            event.getInput().f_108567_ = 0;
            event.getInput().f_108566_ = 0;
            event.getInput().f_108568_ = false;
            event.getInput().f_108569_ = false;
            event.getInput().f_108570_ = false;
            event.getInput().f_108571_ = false;
            event.getInput().f_108572_ = false;

            // Check if shift JUST went down (client-side check for action trigger)
            boolean isShiftPressed = event.getInput().f_108573_;
            // Sends only on the rising edge, so holding shift cashes out once rather than once per
            // tick.
            if (isShiftPressed && !lastShift) {
                NetworkHandler.INSTANCE.sendToServer(
                        new TreadmillInputPacket(activeTreadmillPos, TreadmillInputPacket.Action.CASH_OUT)
                );
            }
            lastShift = isShiftPressed;

            // Clear shift from movement input to prevent any automatic crouching
            event.getInput().f_108573_ = false;
        }
    }

    @SubscribeEvent
    public static void onInteract(InputEvent.InteractionKeyMappingTriggered event) {
        if (activeTreadmillPos != null) {
            if (event.isUseItem()) { // Right Click
                // Right click is replaced by a HIT action sent to the server; left click is only
                // swallowed.
                event.setCanceled(true);
                event.setSwingHand(true);
                NetworkHandler.INSTANCE.sendToServer(
                        new TreadmillInputPacket(activeTreadmillPos, TreadmillInputPacket.Action.HIT)
                );
            } else if (event.isAttack()) { // Left Click
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        clearAllSessions();
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Only a client-side level unload clears sessions, since server levels unloading in the
        // same process do not affect client state.
        if (event.getLevel().m_5776_()) {
            clearAllSessions();
        }
    }
}
