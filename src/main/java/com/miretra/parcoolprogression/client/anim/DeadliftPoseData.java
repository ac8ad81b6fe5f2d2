package com.miretra.parcoolprogression.client.anim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A parsed Bedrock keyframe animation whose bone transforms can be sampled
 * directly at an arbitrary time.
 */
public final class DeadliftPoseData {

    /** Vanilla player model part -> pose bone. */
    public static final Map<String, String> BONE_MAP = Map.of(
            "head", "head", "torso", "torso",
            "rightArm", "right_arm", "leftArm", "left_arm",
            "rightLeg", "right_leg", "leftLeg", "left_leg"
    );

    /** Vanilla leg part -> its bend bone. */
    public static final Map<String, String> BEND_MAP = Map.of(
            "rightLeg", "right_leg_bend",
            "leftLeg", "left_leg_bend"
    );

    /** Pivot-to-hand arm length in model pixels. */
    public static final float ARM_LENGTH_PX = 12;

    /**
     * Keyed by bone name from the JSON; only bones listed in BONE_MAP or BEND_MAP are ever read.
     */
    public final Map<String, BoneData> bones = new HashMap<>();

    public DeadliftPoseData(JsonObject json) {
        JsonObject animations = json.getAsJsonObject("animations");
        for (String name : animations.keySet()) {
            JsonObject anim = animations.getAsJsonObject(name);
            JsonObject bonesJson = anim.getAsJsonObject("bones");
            // An animation without bones leaves the map empty, and hasPlayerBones then reports
            // false.
            if (bonesJson != null) {
                for (String bone : bonesJson.keySet()) {
                    bones.put(bone, new BoneData(bonesJson.getAsJsonObject(bone)));
                }
            }
            // Iteration order decides which animation counts as first, so files should hold one
            // animation.
            break; // Only the first animation in the file is used.
        }
    }

    /**
     * True when at least one of the player bones in {@link #BONE_MAP} is present.
     */
    public boolean hasPlayerBones() {
        return bones.keySet().stream().anyMatch(BONE_MAP.values()::contains);
    }

    /**
     * Offset of the right hand at {@code barProgress} from its position at progress 0.
     * {@code null} when the right arm bone is absent.
     */
    public float[] barOffset(float barProgress) {
        BoneData arm = bones.get("right_arm");
        if (arm == null) return null;
        // Both samples use the same arm, so the result is the hand's travel relative to the floor
        // pose.
        float[] now = handPos(arm, poseTime(barProgress));
        float[] ground = handPos(arm, poseTime(0));
        return new float[]{now[0] - ground[0], now[1] - ground[1]};
    }

    /**
     * Hand position from an arm bone sampled at {@code time}: the pivot position
     * swung by the constant arm length along the arm's X rotation.
     */
    private static float[] handPos(BoneData arm, float time) {
        float[] rot = arm.rotation.sample(time);
        float[] pos = arm.position.sample(time);
        double r = Math.toRadians(rot[0]);
        // Returns {Y, Z} in the bone's plane; with 0° rotation the hand sits 12 px below the
        // pivot.
        return new float[]{pos[1] - ARM_LENGTH_PX * (float) Math.cos(r), pos[2] + ARM_LENGTH_PX * (float) Math.sin(r)};
    }

    /**
     * Maps lift progress (0..1) to animation time: progress 0 is 0.5 s, progress 1 is 0 s.
     */
    public static float poseTime(float progress) {
        // Example: progress 0.25 gives 0.375 s, progress 1 gives 0 s; the clip is played
        // backwards.
        return (1 - progress) * 0.5F;
    }

    public static final class BoneData {
        public final Keyframes rotation = new Keyframes();
        public final Keyframes position = new Keyframes();

        BoneData(JsonObject json) {
            if (json.has("rotation")) parseKeyframes(json.get("rotation"), rotation);
            if (json.has("position")) parseKeyframes(json.get("position"), position);
            // Must run after parsing; sample reads only the frozen arrays, so frames added later
            // are ignored.
            rotation.freeze();
            position.freeze();
        }

        /** Vector or {"time": vector / {"post": vector}}. */
        private static void parseKeyframes(JsonElement el, Keyframes target) {
            if (el.isJsonArray()) {
                // A bare vector is treated as a single frame at time 0, giving a constant value.
                target.add(0, el.getAsJsonArray());
            } else if (el.isJsonObject()) {
                JsonObject obj = el.getAsJsonObject();
                for (String time : obj.keySet()) {
                    // A map key that is not a number makes parseFloat throw and stops loading the
                    // whole file.
                    target.add(Float.parseFloat(time), obj.get(time).isJsonArray()
                            ? obj.getAsJsonArray(time) : obj.getAsJsonObject(time).getAsJsonArray("post"));
                }
            }
        }
    }

    /**
     * Keyframe timeline: linear interpolation between neighbours, clamped to the
     * first and last frames outside their range. Stored as sorted parallel float arrays.
     */
    public static final class Keyframes {
        private static final float[] EMPTY = {};

        /**
         * TreeMap keeps frames sorted by time, and a repeated time replaces the earlier frame.
         */
        private TreeMap<Float, float[]> building = new TreeMap<>();
        private float[] times = EMPTY;
        private float[] xs = EMPTY, ys = EMPTY, zs = EMPTY;

        void add(float time, JsonArray arr) {
            building.put(time, new float[]{arr.get(0).getAsFloat(), arr.get(1).getAsFloat(), arr.get(2).getAsFloat()});
        }

        void freeze() {
            int n = building.size();
            times = new float[n];
            xs = new float[n];
            ys = new float[n];
            zs = new float[n];
            int i = 0;
            for (var e : building.entrySet()) {
                float[] v = e.getValue();
                times[i] = e.getKey();
                xs[i] = v[0];
                ys[i] = v[1];
                zs[i] = v[2];
                i++;
            }
            // add after freeze would throw, since building is now null.
            building = null; // Build TreeMap no longer needed.
        }

        /** Sample at {@code time} seconds into a new {x, y, z} array. */
        public float[] sample(float time) {
            float[] out = new float[3];
            sample(time, out);
            return out;
        }

        /** As {@link #sample(float)} but into a caller-owned array. */
        public void sample(float time, float[] out) {
            int n = times.length;
            // No frames samples as zero, so a missing channel adds nothing to the pose.
            if (n == 0) {
                out[0] = 0;
                out[1] = 0;
                out[2] = 0;
                return;
            }
            if (time <= times[0]) {
                out[0] = xs[0];
                out[1] = ys[0];
                out[2] = zs[0];
                return;
            }
            // A single frame is caught by the first clamp, so the search below always has n >= 2.
            if (time >= times[n - 1]) {
                out[0] = xs[n - 1];
                out[1] = ys[n - 1];
                out[2] = zs[n - 1];
                return;
            }
            // Binary-search the bracketing pair and interpolate linearly.
            int lo = 0;
            int hi = n - 1;
            while (hi - lo > 1) {
                int mid = (lo + hi) >>> 1;
                // Ends with times[lo] <= time < times[hi]; the clamps above keep the divisor
                // non-zero.
                if (times[mid] <= time) lo = mid;
                else hi = mid;
            }
            float f = (time - times[lo]) / (times[hi] - times[lo]);
            out[0] = xs[lo] + f * (xs[hi] - xs[lo]);
            out[1] = ys[lo] + f * (ys[hi] - ys[lo]);
            out[2] = zs[lo] + f * (zs[hi] - zs[lo]);
        }
    }
}
