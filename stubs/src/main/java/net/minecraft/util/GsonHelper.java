// Stand-in for Minecraft's net.minecraft.util.GsonHelper: typed reads from JSON objects with Minecraft's error messages.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {}

    /** getAsString(JsonObject, String): the member must be present and a string */
    public static String m_13906_(JsonObject json, String member) {
        if (!json.has(member)) throw new JsonSyntaxException("Missing " + member + ", expected to find a string");
        JsonElement element = json.get(member);
        // Numbers and booleans throw here, whereas Minecraft's getAsString returns any JSON
        // primitive as its text.
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) return element.getAsString();
        throw new JsonSyntaxException("Expected " + member + " to be a string, was " + describe(element));
    }

    private static String describe(JsonElement element) {
        if (element.isJsonNull()) return "null";
        if (element.isJsonArray()) return "an array";
        if (element.isJsonObject()) return "an object";
        if (element.getAsJsonPrimitive().isNumber()) return "a number";
        if (element.getAsJsonPrimitive().isBoolean()) return "a boolean";
        return "an element";
    }
}
