package com.miretra.parcoolprogression.event;

import com.miretra.parcoolprogression.block.DeadliftBlock;
import com.miretra.parcoolprogression.block.ModBlocks;
import com.miretra.parcoolprogression.block.entity.DeadliftBlockEntity;
import com.miretra.parcoolprogression.block.entity.TrainingMachineBlockEntity;
import com.miretra.parcoolprogression.client.anim.DeadliftPoseData;
import com.miretra.parcoolprogression.client.anim.PlayerAnimCompat;
import com.miretra.parcoolprogression.networking.DeadliftExitPacket;
import com.miretra.parcoolprogression.networking.DeadliftInputPacket;
import com.miretra.parcoolprogression.networking.DeadliftSkillCheckPacket;
import com.miretra.parcoolprogression.networking.NetworkHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

/**
 * Client side of the deadlift: tracks a session per lifter, eases their rep progress into the
 * PlayerAnimator pose, frames the local lifter with a third-person camera and locks their movement
 * and interaction input while they lift.
 */
@Mod.EventBusSubscriber(modid = "parcoolprogression", value = Dist.CLIENT)
public class DeadliftClientHandler {

	private static final Logger LOGGER = LogUtils.getLogger();

	/** One lifter's client-side state: the deadlift it's bound to and the eased rep progress. */
	private static final class Session {
		// Not final: refreshed from the server on every active update.
		BlockPos pos;
		/**
		 * NaN marks "nothing shown yet"; the client tick then starts from the current target
		 * instead of a stale value.
		 */
		float shown = Float.NaN;
		/**
		 * NaN until the first tick, so the first comparison can never look like a dropped rep and
		 * arm the lockout.
		 */
		float lastTarget = Float.NaN;
		int lockoutTicks;
		boolean intro;
		// Cached lifter, re-resolved when removed or from another level.
		AbstractClientPlayer player;

		Session(BlockPos pos) {
			this.pos = pos;
		}
	}

	/**
	 * Keyed by lifter UUID, so a lifter holds at most one session and a repeat activation only
	 * refreshes the position.
	 */
	private static final Map<UUID, Session> SESSIONS = new HashMap<>();
	// Squared distance beyond which a lifter's session is dropped.
	private static final double MAX_SESSION_DISTANCE_SQ = 256.0;

	// Client-side tracking
	private static BlockPos activeDeadliftPos = null;
	/**
	 * Non-null exactly while this handler has switched the camera; it holds the mode to restore
	 * and guards against overwriting it with the forced view.
	 */
	private static CameraType originalCameraType = null;
	private static final float CAMERA_YAW_OFFSET = 30.0f; // Yaw offset from the deadlift's facing
	private static final float CAMERA_PITCH = -10.0f;

	// Cached deadlift pose loaded from the animation file
	private static DeadliftPoseData deadliftAnimData = null;
	// PlayerAnimator presence, sampled once. Null = not yet checked.
	private static Boolean animationAvailable = null;

	/** Whether PlayerAnimator (which drives the lifter pose) is installed. */
	public static boolean isAnimationAvailable() {
		// Cached after the first check, so the mod list is queried once per run.
		if (animationAvailable == null) animationAvailable = ModList.get().isLoaded("playeranimator");
		return animationAvailable;
	}

	/**
	 * Whether this player currently has a deadlift session (set in {@link #updateActiveSession}).
	 */
	public static boolean isLifting(UUID playerUUID) {
		return playerUUID != null && isAnimationAvailable() && SESSIONS.containsKey(playerUUID);
	}

	// Constants
	// Per-tick descent of the intro animation from standing down to the current progress.
	private static final float INTRO_DESCENT_PER_TICK = 0.05f;

	/**
	 * Per-tick cap on how fast the shown progress lowers while following the target down.
	 */
	private static final float MAX_LOWER_PER_TICK = 0.06f;

	/**
	 * Ticks the animation eases toward fully standing after a rep counts, before it follows the
	 * target again.
	 */
	private static final int LOCKOUT_HOLD_TICKS = 8;

	/** Fallback vertical bar offset at full progress (px). */
	private static final float FALLBACK_LIFT_PX = 9.5f;
	/** Fallback horizontal bar offset at full progress (px). */
	private static final float FALLBACK_PULL_PX = 2.0f;

	public static void registerAnimationFactory() {
		if (!isAnimationAvailable()) {
			LOGGER.info("PlayerAnimator not installed: deadlift runs without third-person camera and lifter animation.");
			return;
		}
		PlayerAnimCompat.registerFactory();
	}

	private static boolean animationLoadAttempted = false;

	/** Try to load the deadlift pose exactly once. */
	private static void ensureAnimationLoaded() {
		// A failed load is not retried, so a missing or broken pose file is logged once instead of
		// every tick.
		if (deadliftAnimData != null || animationLoadAttempted) return;
		animationLoadAttempted = true;
		loadAnimation();
	}

	// Tried in order; the first file with player bones is used.
	private static final String[] ANIMATION_FILES = {
		"animations/pal_morerotation.animation.json",
		"animations/deadlift_player.animation.json",
		"animations/deadlift.animation.json"
	};

	/** Load the first installed pose file the player model can actually animate. */
	private static void loadAnimation() {
		for (String file : ANIMATION_FILES) {
			try {
				ResourceLocation loc = new ResourceLocation("parcoolprogression", file);
				// The lookup returns empty for a file that isn't present, which skips it quietly.
				// Parse errors fall through to the catch and move on to the next file.
				Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(loc);
				if (resource.isEmpty()) continue;
				try (InputStreamReader reader = new InputStreamReader(resource.get().m_215507_())) {
					JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
					DeadliftPoseData data = new DeadliftPoseData(json);
					// A file without player bones can't pose the model, so it is skipped and the
					// next candidate is tried.
					if (!data.hasPlayerBones()) continue;
					deadliftAnimData = data;
					boolean rightBend = data.bones.containsKey(DeadliftPoseData.BEND_MAP.get("rightLeg"));
					boolean leftBend = data.bones.containsKey(DeadliftPoseData.BEND_MAP.get("leftLeg"));
					LOGGER.info("Deadlift player animation loaded from {} (right_leg_bend={}, left_leg_bend={})",
							file, rightBend, leftBend);
					return;
				}
			} catch (Exception e) {
				// Try the next file.
				e.printStackTrace();
			}
		}
	}

	/** Player lookup; callers cache the result on their {@link Session}. */
	private static AbstractClientPlayer findPlayer(Minecraft mc, UUID uuid) {
		return mc.f_91073_.m_46003_(uuid) instanceof AbstractClientPlayer p ? p : null;
	}

	/** Cached player for a session, re-resolving only if gone or from another level. */
	private static AbstractClientPlayer resolvePlayer(Minecraft mc, UUID uuid, Session s) {
		AbstractClientPlayer p = s.player;
		// Re-resolve after a dimension change or despawn so no one poses an entity the current
		// level no longer holds.
		if (p == null || p.m_213877_() || p.m_9236_() != mc.f_91073_) {
			p = findPlayer(mc, uuid);
			s.player = p;
		}
		return p;
	}

	public static void updateActiveSession(UUID playerUUID, BlockPos pos, boolean active) {
		// A new session starts with the intro descent when PlayerAnimator is present.
		if (active && pos != null) {
			if (playerUUID != null) {
				Session s = SESSIONS.get(playerUUID);
				if (s == null) {
					s = new Session(pos);
					// The intro starts from standing (1.0) and descends to the live progress.
					// Without PlayerAnimator the shown progress stays NaN and the raw value is
					// used.
					if (isAnimationAvailable()) { s.shown = 1.0f; s.intro = true; }
					SESSIONS.put(playerUUID, s);
				} else {
					// Keep the tracked position fresh from the server.
					s.pos = pos;
				}
			}
		} else if (playerUUID != null) {
			// remove may return null when no session existed. clearAnimationLayer then falls back
			// to a UUID lookup.
			clearAnimationLayer(playerUUID, SESSIONS.remove(playerUUID));
		} else if (pos != null) {
			// Deactivation without a UUID names only the block: unbind every session at that position.
			SESSIONS.entrySet().removeIf(e -> {
				if (!e.getValue().pos.equals(pos)) return false;
				clearAnimationLayer(e.getKey(), e.getValue());
				return true;
			});
		}

		// Local-player state (camera, input lock) follows only the local player's updates.
		Minecraft mc = Minecraft.m_91087_();
		// The UUID can be null here, so equals is called on the local UUID to stay null-safe.
		if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(playerUUID)) {
			activeDeadliftPos = active ? pos : null;
			// Deactivation also hands the camera back. Activation leaves the camera switch to the
			// player tick.
			if (!active) clearDeadliftState(mc);
		}
	}

	/**
	 * Drop PlayerAnimator's deadlift pose for a player leaving the lift.
	 */
	private static void clearAnimationLayer(UUID uuid, Session s) {
		if (!isAnimationAvailable() || uuid == null) return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) return;
		// Prefer the session's cached player; fall back to a UUID lookup.
		AbstractClientPlayer player = s != null ? resolvePlayer(mc, uuid, s) : findPlayer(mc, uuid);
		if (player != null) PlayerAnimCompat.clearPose(player);
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		Minecraft mc = Minecraft.m_91087_();
		if (event.player != mc.f_91074_ || event.phase != TickEvent.Phase.END) return;
		if (!event.player.m_9236_().f_46443_) return;
		if (activeDeadliftPos == null) return;

		// The lift is dropped as soon as the player can no longer train, even if the block is
		// still active.
		if (!TrainingMachineBlockEntity.canTrain(mc.f_91074_)) { clearDeadliftState(mc); return; }
		BlockEntity be = mc.f_91073_.m_7702_(activeDeadliftPos);
		if (!(be instanceof DeadliftBlockEntity deadlift) || !deadlift.isActive()) {
			// The deadlift is gone or no longer active: restore the camera.
			clearDeadliftState(mc);
			return;
		}

		// PlayerAnimator missing: the deadlift runs with the vanilla camera.
		if (!isAnimationAvailable()) return;

		// Switch to third-person front view on first active tick
		if (originalCameraType == null) {
			// Captured only once per lift, so the forced third-person mode is never saved as the
			// one to restore.
			originalCameraType = mc.f_91066_.m_92176_();
			mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_FRONT);
		}
		
		// Force camera to stay in third-person mode (prevent manual mode switching)
		if (mc.f_91066_.m_92176_().m_90612_()) {
			mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_FRONT);
		}

		// Snap rotation to face the deadlift
		BlockPos deadliftPos = activeDeadliftPos;
		BlockState state = mc.f_91073_.m_8055_(deadliftPos);
		if (state.m_60713_(ModBlocks.DEADLIFT.get())) {
			Direction facing = state.m_61143_(DeadliftBlock.FACING);
			float targetYaw = facing.m_122435_();
			
			// View gets the camera offset; body and head face the deadlift
			mc.f_91074_.m_146922_(targetYaw + CAMERA_YAW_OFFSET);
			mc.f_91074_.m_146926_(CAMERA_PITCH);
			mc.f_91074_.m_5618_(targetYaw);
			mc.f_91074_.m_5616_(targetYaw);
		}
	}

	// Hold the local lifter at the deadlift's yaw with a level head for the duration of their
	// render, then restore.

	private static boolean renderOverrideActive = false;
	private static float savedBodyRot;
	private static float savedBodyRotO;
	private static float savedHeadRot;
	private static float savedHeadRotO;
	private static float savedXRot;
	private static float savedXRotO;

	@SubscribeEvent
	public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
		Minecraft mc = Minecraft.m_91087_();
		// Only the local lifter outside any screen is overridden. Other lifters and menu previews
		// render their real rotations.
		if (!isAnimationAvailable() || activeDeadliftPos == null || mc.f_91073_ == null || mc.f_91080_ != null || event.getEntity() != mc.f_91074_) return;
		BlockState state = mc.f_91073_.m_8055_(activeDeadliftPos);
		if (!state.m_60713_(ModBlocks.DEADLIFT.get())) return;
		float yaw = state.m_61143_(DeadliftBlock.FACING).m_122435_();
		Player p = event.getEntity();
		savedBodyRot = p.f_20883_; savedBodyRotO = p.f_20884_;
		savedHeadRot = p.f_20885_; savedHeadRotO = p.f_20886_;
		// Both current and previous values are saved and overwritten, so partial-tick
		// interpolation can't blend the real and forced rotations.
		savedXRot = p.m_146909_(); savedXRotO = p.f_19860_;
		p.f_20883_ = yaw; p.f_20884_ = yaw; p.f_20885_ = yaw; p.f_20886_ = yaw;
		// Level the head so the camera pitch doesn't show on the rendered lifter.
		p.m_146926_(0f); p.f_19860_ = 0f;
		renderOverrideActive = true;
	}

	@SubscribeEvent
	public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
		// Restores only after a matching Pre override. Without this guard, stale saved values
		// would be written onto an unrelated player.
		if (!renderOverrideActive) return;
		renderOverrideActive = false;
		Player p = event.getEntity();
		p.f_20883_ = savedBodyRot; p.f_20884_ = savedBodyRotO;
		p.f_20885_ = savedHeadRot; p.f_20886_ = savedHeadRotO;
		p.m_146926_(savedXRot); p.f_19860_ = savedXRotO;
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null) return;
		if (!isAnimationAvailable() || SESSIONS.isEmpty()) return;
		ensureAnimationLoaded();
		if (deadliftAnimData == null) return;

		Iterator<Map.Entry<UUID, Session>> it = SESSIONS.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<UUID, Session> entry = it.next();
			UUID uuid = entry.getKey();
			Session s = entry.getValue();

			AbstractClientPlayer player = resolvePlayer(mc, uuid, s);
			DeadliftBlockEntity deadlift = null;
			// A session ends when the lifter is gone, can't train, the block is missing or
			// inactive, or the lifter is more than 16 blocks (256 squared) from the block centre.
			if (player != null && TrainingMachineBlockEntity.canTrain(player)) {
				BlockEntity be = mc.f_91073_.m_7702_(s.pos);
				if (be instanceof DeadliftBlockEntity db && db.isActive()
						&& player.m_20275_(s.pos.m_123341_() + 0.5, s.pos.m_123342_(), s.pos.m_123343_() + 0.5) <= MAX_SESSION_DISTANCE_SQ) {
					deadlift = db;
				}
			}

			if (deadlift == null) {
				// Push the standing pose back before dropping the session, or the lifter stays frozen
				// mid-lift.
				if (player != null) PlayerAnimCompat.clearPose(player);
				// The iterator's remove is used because removing from SESSIONS inside the loop
				// would throw.
				it.remove();
				continue;
			}

			float target = deadlift.getProgress();
			float shown = Float.isNaN(s.shown) ? target : s.shown;
			float last = s.lastTarget;
			s.lastTarget = target;

			// A counted rep shows as the target dropping by more than half in one tick: arm the lockout.
			if (last - target > 0.5f) s.lockoutTicks = LOCKOUT_HOLD_TICKS;

			if (s.intro) {
				// The intro moves down by 0.05 per tick but never below the target, e.g. it takes
				// 10 ticks from 1.0 to 0.5.
				shown = Math.max(target, shown - INTRO_DESCENT_PER_TICK);
				if (shown <= target + 0.001f) s.intro = false;
			} else if (s.lockoutTicks > 0) {
				// Lockout: ease toward a full stand.
				shown += (1.0f - shown) * 0.5f;
				s.lockoutTicks--;
			} else if (target >= shown) {
				shown += (target - shown) * 0.5f; // follow up quickly
			} else {
				// Lowering takes the larger of halving the gap and the 0.06 cap, floored at the
				// target. Example: from shown 0.8 toward target 0.2, the cap gives 0.74 and
				// halving gives 0.5, so 0.74 is chosen.
				shown = Math.max(target, Math.max(shown - MAX_LOWER_PER_TICK, shown + (target - shown) * 0.5f));
			}
			s.shown = shown;
			PlayerAnimCompat.setPose(player, deadliftAnimData, shown);
		}
	}

	/** Clear the local deadlift state and hand the camera back. */
	private static void clearDeadliftState(Minecraft mc) {
		activeDeadliftPos = null;
		if (originalCameraType != null) {
			mc.f_91066_.m_92157_(originalCameraType);
			originalCameraType = null;
		}
	}

	/**
	 * Lock all movement controls while lifting; sneaking asks the server to exit instead.
	 */
	@SubscribeEvent
	public static void onMovementInput(MovementInputUpdateEvent event) {
		if (activeDeadliftPos != null) {
			event.getInput().f_108567_ = 0;
			event.getInput().f_108566_ = 0;
			event.getInput().f_108568_ = false;
			event.getInput().f_108569_ = false;
			event.getInput().f_108570_ = false;
			event.getInput().f_108571_ = false;
			event.getInput().f_108572_ = false; // Prevent jumping

			// Send exit packet instead of vanilla sneak
			if (event.getInput().f_108573_) {
				// A packet is sent on every input update while sneak is held. The sneak is then
				// cleared so vanilla crouching never applies.
				NetworkHandler.INSTANCE.sendToServer(new DeadliftExitPacket(activeDeadliftPos));
			}
			event.getInput().f_108573_ = false;
		}
	}

	/**
	 * Cancel attack and use interactions (without swinging the hand) while the deadlift is active.
	 */
	@SubscribeEvent
	public static void onInteract(InputEvent.InteractionKeyMappingTriggered event) {
		if (activeDeadliftPos != null && (event.isAttack() || event.isUseItem())) {
			event.setCanceled(true);
			// Hand swing is suppressed too, so a blocked click doesn't show an attack animation.
			event.setSwingHand(false);
		}
	}

	/**
	 * A mouse press matching the lift key sends a lift input to the server.
	 */
	@SubscribeEvent
	public static void onMouseButton(InputEvent.MouseButton.Pre event) {
		if (activeDeadliftPos == null) return;
		Minecraft mc = Minecraft.m_91087_();
		// An open screen owns its inputs, so clicks in menus don't count as lifts.
		if (mc.f_91080_ != null || mc.f_91074_ == null) return;
		if (event.getAction() == GLFW.GLFW_PRESS && mc.f_91066_.f_92096_.m_90830_(event.getButton())) {
			NetworkHandler.INSTANCE.sendToServer(new DeadliftInputPacket(activeDeadliftPos));
		}
	}

	/**
	 * Keyboard presses while lifting: the lift key sends a lift input, the skill-check key sends a
	 * skill check.
	 */
	@SubscribeEvent
	public static void onKey(InputEvent.Key event) {
		if (activeDeadliftPos == null) return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91080_ != null || mc.f_91074_ == null) return;
		if (event.getAction() == GLFW.GLFW_PRESS && mc.f_91066_.f_92096_.m_90832_(event.getKey(), event.getScanCode())) {
			NetworkHandler.INSTANCE.sendToServer(new DeadliftInputPacket(activeDeadliftPos));
		}
		// Checked separately from the lift key, so a key bound to both sends both packets.
		if (event.getAction() == GLFW.GLFW_PRESS && mc.f_91066_.f_92089_.m_90832_(event.getKey(), event.getScanCode())) {
			NetworkHandler.INSTANCE.sendToServer(new DeadliftSkillCheckPacket(activeDeadliftPos));
		}
	}

	public static boolean isTraining(UUID uuid) {
		return isAnimationAvailable() && uuid != null && SESSIONS.containsKey(uuid);
	}

	/**
	 * Eased progress shown for this player's bar once the intro is over, else the raw progress.
	 */
	public static float getBarProgress(UUID uuid, float rawProgress) {
		if (isAnimationAvailable() && uuid != null && deadliftAnimData != null) {
			Session s = SESSIONS.get(uuid);
			// The raw progress is shown during the intro so the bar doesn't follow the descent
			// from standing.
			if (s != null && !s.intro && !Float.isNaN(s.shown)) return s.shown;
			return rawProgress;
		}
		return rawProgress;
	}

	/** Bar offset for a progress (0 → 1): from the pose file when loaded, else a linear fallback. */
	public static float[] getBarOffset(float barProgress) {
		float[] fromHands = isAnimationAvailable() && deadliftAnimData != null
				? deadliftAnimData.barOffset(barProgress) : null;
		// The fallback is linear, e.g. progress 0.5 gives a vertical offset of 4.75 px and a
		// horizontal offset of 1.0 px.
		if (fromHands != null) return fromHands;
		return new float[] {
			barProgress * FALLBACK_LIFT_PX,
			barProgress * FALLBACK_PULL_PX
		};
	}

	/**
	 * Drop every session and the local deadlift state when leaving the server.
	 */
	@SubscribeEvent
	public static void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
		// Entries for other lifters are dropped without clearing their poses, since the level they
		// belonged to is being left.
		SESSIONS.clear();
		clearDeadliftState(Minecraft.m_91087_());
	}
}
