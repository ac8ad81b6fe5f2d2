/*
 * Checks how DeadliftPoseData reads bone keyframes from an animations JSON object and derives a
 * bar offset from the right arm. The load helper wraps the given bones in an animation named lift
 * and adds a second animation holding a head bone, so each case also shows that only the first
 * animation is read. JSON is written with single quotes and turned into double quotes before
 * parsing.
 */
package com.miretra.parcoolprogression.client.anim;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

class DeadliftPoseDataTest {

    private static DeadliftPoseData load(String bones) {
        String json = "{'animations':{'lift':{'bones':" + bones + "},'other':{'bones':{'head':{}}}}}";
        // The quote swap covers the whole string, so a bone name or key containing an apostrophe
        // cannot be written through this helper.
        return new DeadliftPoseData((JsonObject) JsonParser.parseString(json.replace('\'', '"')));
    }

    @Test
    void keyframesInterpolateAndClampInTimeOrder() {
        // The rotation keys are out of order (1.0, 0, 2) and one value uses the object form with a
        // post array, so the samples below show that keys are sorted numerically and that both
        // value forms are read.
        DeadliftPoseData d = load("{'torso':{'rotation':{'1.0':[10,20,30],'0':{'post':[0,0,0]},'2':[10,0,0]},"
                + "'position':[1,2,3]}}");
        DeadliftPoseData.Keyframes rot = d.bones.get("torso").rotation;
        // Times before the first key clamp to the first value.
        assertArrayEquals(new float[] {0, 0, 0}, rot.sample(-1), 1e-6f);
        // 0.25 lies a quarter of the way from (0,0,0) at time 0 to (10,20,30) at time 1, giving
        // (2.5,5,7.5).
        assertArrayEquals(new float[] {2.5f, 5, 7.5f}, rot.sample(0.25f), 1e-5f);
        // 1.5 is halfway between (10,20,30) at 1 and (10,0,0) at 2, giving (10,10,15).
        assertArrayEquals(new float[] {10, 10, 15}, rot.sample(1.5f), 1e-5f);
        // Times after the last key clamp to the last value.
        assertArrayEquals(new float[] {10, 0, 0}, rot.sample(9), 1e-6f);
        // A bare array instead of a keyed object acts as a constant track at any time.
        assertArrayEquals(new float[] {1, 2, 3}, d.bones.get("torso").position.sample(0.7f), 1e-6f);
        // A bone with no rotation entry still samples as zeros, not null.
        assertArrayEquals(new float[] {0, 0, 0}, load("{'torso':{}}").bones.get("torso").rotation.sample(1), 0f);
        // The keys 0 and 0.0 parse to the same time, and the sample at 0 expects the value listed
        // later.
        DeadliftPoseData dup = load("{'torso':{'rotation':{'0':[1,1,1],'0.0':[2,2,2]}}}");
        assertArrayEquals(new float[] {2, 2, 2}, dup.bones.get("torso").rotation.sample(0), 0f);
    }

    @Test
    void onlyFirstAnimationAndPlayerBonesCount() {
        assertTrue(load("{'torso':{}}").hasPlayerBones());
        // torso counts as a player bone, but right_leg_bend and prop on their own do not.
        assertFalse(load("{'right_leg_bend':{},'prop':{}}").hasPlayerBones());
        // Only the first animation is read: a has no bones, so the head bone in b is never seen.
        assertFalse(new DeadliftPoseData((JsonObject) JsonParser.parseString(
                "{\"animations\":{\"a\":{},\"b\":{\"bones\":{\"head\":{}}}}}")).hasPlayerBones());
        // The head bone from the second animation in load is not loaded either.
        assertNull(load("{'torso':{}}").bones.get("head"));
        // Keyframe keys must be numbers; a name such as start surfaces as NumberFormatException
        // from the constructor.
        assertThrows(NumberFormatException.class, () -> load("{'torso':{'rotation':{'start':[0,0,0]}}}"));
    }

    @Test
    void barOffsetTracksHandAgainstFloorPose() {
        // poseTime maps progress 0..1 onto animation time 0.5..0, so 0.25 gives 0.375.
        assertEquals(0.5f, DeadliftPoseData.poseTime(0), 1e-6f);
        assertEquals(0.375f, DeadliftPoseData.poseTime(0.25f), 1e-6f);
        assertEquals(0f, DeadliftPoseData.poseTime(1), 1e-6f);
        // Without a right_arm bone there is nothing to follow, so barOffset returns null.
        assertNull(load("{'torso':{}}").barOffset(0.5f));
        DeadliftPoseData d = load("{'right_arm':{'rotation':{'0':[90,0,0],'0.5':[0,0,0]},"
                + "'position':{'0':[0,4,0],'0.5':[0,0,0]}}}");
        // Progress 0 samples time 0.5, where rotation and position are both zero, so the offset is
        // measured from that pose.
        assertArrayEquals(new float[] {0, 0}, d.barOffset(0), 1e-5f);
        // Progress 1 samples time 0, with rotation 90 and position y 4, and the offset grows to
        // (16,12).
        assertArrayEquals(new float[] {16, 12}, d.barOffset(1), 1e-4f);
    }
}
