// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient: a recipe slot that accepts some items, or the
// items of a tag (the stand-in keeps no tag contents, so a tag ingredient matches nothing).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public final class Ingredient implements Predicate<ItemStack> {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient(List.of(), null);

    private final List<Item> items;
    @Nullable
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, @Nullable TagKey<Item> tag) {
        this.items = List.copyOf(items);
        this.tag = tag;
    }

    /** of(items...) */
    public static Ingredient m_43929_(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike i : items) list.add(i.m_5456_());
        return list.isEmpty() ? f_43901_ : new Ingredient(list, null);
    }

    /** of(tag) */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    /** getItems(): one stack per accepted item. */
    public ItemStack[] m_43908_() {
        ItemStack[] stacks = new ItemStack[items.size()];
        for (int i = 0; i < stacks.length; i++) stacks[i] = new ItemStack(items.get(i));
        return stacks;
    }

    /** The tag this ingredient names, if it is a tag ingredient (stand-in accessor). */
    @Nullable
    public TagKey<Item> tag() {
        return tag;
    }

    /** isEmpty() */
    public boolean m_43947_() {
        return items.isEmpty() && tag == null;
    }

    /** test(stack): the empty ingredient takes an empty slot, any other one of its items. */
    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        return !stack.m_41619_() && items.contains(stack.m_41720_());
    }

    /** toNetwork(buf): a tag flag and location, then the item ids. */
    public void m_43923_(FriendlyByteBuf buf) {
        buf.writeBoolean(tag != null);
        if (tag != null) buf.m_130072_(tag.location().toString(), 32767);
        buf.m_130130_(items.size());
        for (Item item : items) buf.m_130072_(ForgeRegistries.ITEMS.getKey(item).toString(), 32767);
    }

    /** fromNetwork(buf) */
    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        TagKey<Item> tag = buf.readBoolean()
                ? TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(buf.m_130136_(32767))) : null;
        int n = buf.m_130242_();
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < n; i++) items.add(ForgeRegistries.ITEMS.getValue(new ResourceLocation(buf.m_130136_(32767))));
        return items.isEmpty() && tag == null ? f_43901_ : new Ingredient(items, tag);
    }

    /** fromJson(json): {"item": id}, {"tag": id}, or an array of those. */
    public static Ingredient m_43917_(JsonElement json) {
        if (json.isJsonArray()) {
            List<Item> items = new ArrayList<>();
            // Tag entries lose their tag here and an empty array is accepted; the game keeps tags
            // in an array and rejects an empty one.
            for (JsonElement e : (JsonArray) json) items.addAll(m_43917_(e).items);
            return new Ingredient(items, null);
        }
        JsonObject obj = json.getAsJsonObject();
        if (obj.has("tag")) {
            return m_204132_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(obj.get("tag").getAsString())));
        }
        ResourceLocation id = new ResourceLocation(obj.get("item").getAsString());
        if (!ForgeRegistries.ITEMS.containsKey(id)) throw new JsonSyntaxException("Unknown item '" + id + "'");
        return m_43929_(ForgeRegistries.ITEMS.getValue(id));
    }

    @Override
    public String toString() {
        return tag != null ? "Ingredient{#" + tag.location() + "}" : "Ingredient" + items;
    }
}
