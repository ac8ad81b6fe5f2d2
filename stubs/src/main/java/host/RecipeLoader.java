// Host package (stand-in for what Minecraft's RecipeManager does when the server loads its data packs): reads every
// data/<ns>/recipes/**.json on the classpath, skips a recipe whose "conditions" fail (Forge's CraftingHelper), and
// reads the rest with the serializer registered under its "type"; a recipe that fails to parse is logged and skipped.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.net.URI;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Builds a map from recipe id to parsed recipe by walking every "data" root on the classpath,
 * opening a zip file system first when the root is inside a jar. Each id comes from the file's
 * path, so data/ns/recipes/a/b.json becomes ns:a/b. When two roots hold the same id, the one found
 * later replaces the earlier one in the map.
 */
final class RecipeLoader {
    private RecipeLoader() {
    }

    static Map<ResourceLocation, Recipe<?>> load() {
        Map<ResourceLocation, Recipe<?>> out = new HashMap<>();
        try {
            for (java.net.URL url : Collections.list(RecipeLoader.class.getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(uri, Map.of());
                    } catch (FileSystemAlreadyExistsException ignored) {
                    }
                }
                Path data = Paths.get(uri);
                List<Path> files;
                try (Stream<Path> s = Files.walk(data)) {
                    files = s.filter(f -> f.toString().endsWith(".json")).toList();
                }
                for (Path f : files) {
                    Path rel = data.relativize(f);
                    if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipes")) continue;
                    String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                    ResourceLocation id = new ResourceLocation(rel.getName(0).toString(),
                            path.substring(0, path.length() - ".json".length()));
                    try {
                        JsonObject json = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
                        if (!CraftingHelper.processConditions(json, "conditions", ICondition.IContext.EMPTY)) continue;
                        RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS
                                .getValue(new ResourceLocation(json.get("type").getAsString()));
                        if (serializer == null) throw new IllegalArgumentException("unknown recipe type " + json.get("type"));
                        out.put(id, serializer.m_6729_(id, json));
                    } catch (RuntimeException e) {
                        LogUtils.getLogger().error("Parsing error loading recipe {}", id, e);
                    }
                }
            }
        } catch (java.io.IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
