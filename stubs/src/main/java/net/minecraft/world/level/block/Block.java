// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a block kind with its state definition, default state,
// state ids, and the placement/break hooks the game calls.
package net.minecraft.world.level.block;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class Block extends BlockBehaviour implements ItemLike {
    /** Every block state made so far, by id (the game's BLOCK_STATE_REGISTRY). */
    private static final List<BlockState> STATES_BY_ID = new ArrayList<>();
    private static final Map<BlockState, Integer> IDS = new IdentityHashMap<>();

    /** stateDefinition */
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.m_61101_(BlockState::new);
        synchronized (STATES_BY_ID) {
            for (BlockState state : f_49792_.m_61056_()) {
                // Ids follow the order in which blocks are constructed here, not the game's
                // registry order.
                IDS.put(state, STATES_BY_ID.size());
                STATES_BY_ID.add(state);
            }
        }
        m_49959_(f_49792_.m_61090_());
    }

    /** box(x1, y1, z1, x2, y2, z2) in pixels (sixteenths of a block). */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** getId(state): 0 for null or an unknown state. */
    public static int m_49956_(@Nullable BlockState state) {
        if (state == null) return 0;
        synchronized (STATES_BY_ID) {
            Integer id = IDS.get(state);
            return id == null ? 0 : id;
        }
    }

    /** createBlockStateDefinition(builder): subclasses add their properties. */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** registerDefaultState(state) */
    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    /** defaultBlockState() */
    public final BlockState m_49966_() {
        return defaultState;
    }

    /** getStateForPlacement(context) */
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    /** setPlacedBy(level, pos, state, placer, stack): after the block was placed; nothing by default. */
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    /** playerWillDestroy(level, pos, state, player): plays the break effect (level event 2001). */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        level.m_5898_(player, 2001, pos, m_49956_(state));
    }

    /**
     * dropResources(state, level, pos): on the server, an item entity at pos for each stack of the block's loot table
     * data/<ns>/loot_tables/blocks/<id>.json: per pool whose conditions hold (the block_state_property and
     * survives_explosion conditions the mod's tables use), "rolls" times each minecraft:item entry.
     */
    public static void m_49950_(BlockState state, Level level, BlockPos pos) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        InputStream in = id == null || level.f_46443_ ? null : Block.class.getClassLoader().getResourceAsStream(
                "data/" + id.m_135827_() + "/loot_tables/blocks/" + id.m_135815_() + ".json");
        if (in == null) return;
        JsonObject table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        pools:
        for (JsonElement p : table.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            for (JsonElement c : pool.has("conditions") ? pool.getAsJsonArray("conditions") : new JsonArray()) {
                JsonObject cond = c.getAsJsonObject();
                switch (cond.get("condition").getAsString()) {
                    case "minecraft:survives_explosion" -> { } // no explosion breaks blocks here
                    case "minecraft:block_state_property" -> {
                        if (!id.toString().equals(cond.get("block").getAsString())) continue pools;
                        for (Map.Entry<String, JsonElement> e : cond.getAsJsonObject("properties").entrySet()) {
                            if (state.m_61148_().entrySet().stream().noneMatch(v -> v.getKey().m_61708_().equals(e.getKey())
                                    && name(v.getKey(), v.getValue()).equals(e.getValue().getAsString()))) continue pools;
                        }
                    }
                    default -> throw new IllegalArgumentException("unsupported loot condition " + cond.get("condition"));
                }
            }
            // Rolls must be a plain integer, and each entry gives one item by its name, with no
            // functions or entry conditions; the game's loot tables allow all of these.
            for (int roll = 0; roll < pool.get("rolls").getAsInt(); roll++) {
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    ResourceLocation item = new ResourceLocation(e.getAsJsonObject().get("name").getAsString());
                    // Items appear at the exact block centre; the game's drops add a random offset
                    // of up to a quarter block.
                    level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                            new ItemStack(ForgeRegistries.ITEMS.getValue(item))));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.m_6940_((T) value);
    }

    /** asItem(): the registered BlockItem that places this block, AIR if none. */
    @Override
    public Item m_5456_() {
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item instanceof BlockItem blockItem && blockItem.m_40614_() == this) return item;
        }
        return Items.f_41852_;
    }

    @Override
    public String toString() {
        var key = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (key != null ? key : getClass().getSimpleName()) + "}";
    }
}
