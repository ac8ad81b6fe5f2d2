package com.miretra.parcoolprogression.client;

import com.miretra.parcoolprogression.event.DeadliftClientHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hides the cape / elytra of a player training at the Deadlift.
 *
 * Cape and elytra are player-renderer layers, so they are removed from the
 * renderer's layer list in {@link RenderPlayerEvent.Pre} and put back in
 * {@link RenderPlayerEvent.Post} at the same index they came from.
 */
@Mod.EventBusSubscriber(modid = "parcoolprogression", value = Dist.CLIENT)
public class DeadliftCapeHider {

    /** Field found reflectively once, then reused. */
    private static Field layersField;
    /**
     * Once set, reflection is never retried, so cape hiding stays off for the rest of the session.
     */
    private static boolean lookupFailed = false;
    /** Layers removed for the render in progress, in original order. */
    private static final List<RenderLayer<?, ?>> removed = new ArrayList<>();
    /**
     * Parallel to removed: entry i holds the original index of removed layer i.
     */
    private static final List<Integer> removedIndex = new ArrayList<>();

    /** Reflectively find, then reuse, the renderer's private layer list. */
    @SuppressWarnings("unchecked")
    private static List<RenderLayer<?, ?>> layers(Object renderer) {
        if (lookupFailed) return null;
        try {
            if (layersField == null) {
                for (Field f : LivingEntityRenderer.class.getDeclaredFields()) {
                    // Takes the first non-static List field declared on LivingEntityRenderer;
                    // adding another such field earlier would select the wrong list.
                    if (List.class.isAssignableFrom(f.getType()) && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        layersField = f;
                        break;
                    }
                }
                if (layersField == null) { lookupFailed = true; return null; }
            }
            return (List<RenderLayer<?, ?>>) layersField.get(renderer);
        } catch (Exception e) {
            lookupFailed = true; // Give up for good so the error is only logged once.
            e.printStackTrace();
            return null;
        }
    }

    /** Runs last, so a Pre that another listener cancels (and that gets no Post) removes nothing. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPre(RenderPlayerEvent.Pre event) {
        // Cleared up front so a Pre without a matching Post cannot leak layers into the next
        // player's render.
        removed.clear();
        removedIndex.clear();

        if (!DeadliftClientHandler.isTraining(event.getEntity().m_20148_())) {
            return;
        }

        List<RenderLayer<?, ?>> list = layers(event.getRenderer());
        if (list == null) return;

        // Walk backwards so prepending preserves original order on restore.
        for (int i = list.size() - 1; i >= 0; i--) {
            // Each removed layer is put back in Post, so the renderer is left unchanged for
            // players not training.
            if (list.get(i) instanceof CapeLayer || list.get(i) instanceof ElytraLayer) {
                // Example: capes at 3 and 7 are found as 7 then 3, giving removed order [3, 7].
                removed.add(0, list.remove(i));
                removedIndex.add(0, i);
            }
        }
    }

    @SubscribeEvent
    public static void onRenderPost(RenderPlayerEvent.Post event) {
        if (removed.isEmpty()) return;

        List<RenderLayer<?, ?>> list = layers(event.getRenderer());
        if (list != null) {
            // Ascending order restores each layer at its original index, since
            // re-insertion shifts the higher indices along.
            for (int i = 0; i < removed.size(); i++) {
                // Clamped to the current size so insertion cannot throw if the list shrank between
                // Pre and Post.
                list.add(Math.min(removedIndex.get(i), list.size()), removed.get(i));
            }
        }
        // Reset so a later Post for another player does not re-insert these layers a second time.
        removed.clear();
        removedIndex.clear();
    }
}
