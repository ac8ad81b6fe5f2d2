// Stand-in for Forge's net.minecraftforge.common.crafting.CraftingHelper: the registry of recipe condition
// serializers and the check of a recipe JSON's "conditions" array.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new HashMap<>();

    public static IConditionSerializer<?> register(IConditionSerializer<?> serializer) {
        ResourceLocation key = serializer.getID();
        if (CONDITIONS.containsKey(key)) throw new IllegalStateException("Duplicate recipe condition serializer: " + key);
        CONDITIONS.put(key, serializer);
        return serializer;
    }

    public static ICondition getCondition(JsonObject json) {
        if (!json.has("type")) throw new JsonSyntaxException("Missing type of condition");
        ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
        IConditionSerializer<?> serializer = CONDITIONS.get(type);
        if (serializer == null) throw new JsonSyntaxException("Unknown condition type: " + type);
        return serializer.read(json);
    }

    /** True when json has no member of that name, or every condition in it passes. */
    public static boolean processConditions(JsonObject json, String memberName, ICondition.IContext context) {
        if (!json.has(memberName)) return true;
        // A member that is not an array makes Gson throw ClassCastException here, where Forge
        // reports a JsonSyntaxException.
        JsonArray conditions = json.getAsJsonArray(memberName);
        for (JsonElement e : conditions) {
            if (!e.isJsonObject()) throw new JsonSyntaxException("Conditions must be an array of JsonObjects");
            if (!getCondition(e.getAsJsonObject()).test(context)) return false;
        }
        return true;
    }
}
