// Stand-in for Minecraft's net.minecraft.world.item.Items: only AIR, the item of an empty stack.
package net.minecraft.world.item;

public final class Items {
    private Items() {}

    /** AIR */
    public static final Item f_41852_ = new Item(new Item.Properties());
}
