/*
 * Loads a multiblock structure description from a bundled JSON resource at start-up, registers one
 * block per distinct part name plus an item for the first part, and exposes the parsed placements
 * to the block code. onInitialize registers the beam sound and then calls loadStructure, which
 * fills MODEL_BLOCKS and STRUCTURE_PLACEMENTS and sets MAIN_BLOCK and MAIN_ITEM. Only after that
 * can the block entity type be built from those blocks and the item be added to a creative tab.
 * All of this state is static and is read by ModelPartBlock and by the client initializer once
 * this has run.
 */
package caldevan;

import caldevan.block.ModelPartBlock;
import caldevan.entity.TurretBlockEntity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChunkwatchLaserTurret implements ModInitializer {
    /**
     * Serves as the logger name and as the namespace of every identifier registered here; the same
     * string is written out literally inside structurePath, so changing one means changing the
     * other.
     */
    public static final String MOD_ID = "chunkwatch-laser-turret-ea6hav5p";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static final Gson GSON = new Gson();

    // Store all registered model blocks
    public static final Map<String, class_2248> MODEL_BLOCKS = new HashMap<>();
    // Store the block placements from JSON
    public static final List<BlockPlacement> STRUCTURE_PLACEMENTS = new ArrayList<>();

    // Main block (the one that triggers structure placement)
    public static class_2248 MAIN_BLOCK = null;
    /**
     * MAIN_BLOCK and MAIN_ITEM stay null when the structure file is missing or parsing fails
     * before its first entry, and onInitialize then skips both the block entity type and the
     * creative-tab entry.
     */
    public static class_1792 MAIN_ITEM = null;
    /**
     * Stays null in that same case, and ModelPartBlock compares ticker requests against this value
     * by reference.
     */
    public static class_2591<TurretBlockEntity> TURRET_BLOCK_ENTITY_TYPE = null;

    // Laser beam sound
    public static final class_2960 LASER_BEAM_SOUND_ID = new class_2960(MOD_ID, "laser_turret_beam");
    public static final class_3414 LASER_BEAM_SOUND = class_3414.method_47908(LASER_BEAM_SOUND_ID);

    /**
     * One part of the structure: an offset in blocks from the main block, as stored in the JSON
     * before any rotation, and the registered block to put there; several placements can share one
     * block.
     */
    public record BlockPlacement(int offsetX, int offsetY, int offsetZ, class_2248 block) {}

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Chunkwatch Laser Turret multiblock mod...");

        // Register laser beam sound
        class_2378.method_10230(class_7923.field_41172, LASER_BEAM_SOUND_ID, LASER_BEAM_SOUND);

        // Must run before the block entity type is built below, since that reads MAIN_BLOCK and
        // MODEL_BLOCKS, which this call fills.
        loadStructure();

        // Register turret block entity
        if (MAIN_BLOCK != null) {
            // The type is tied to every model block, while ModelPartBlock only creates an entity
            // for the main one.
            class_2248[] allBlocks = MODEL_BLOCKS.values().toArray(new class_2248[0]);
            TURRET_BLOCK_ENTITY_TYPE = class_2378.method_10230(
                class_7923.field_41181,
                new class_2960(MOD_ID, "turret_block_entity"),
                FabricBlockEntityTypeBuilder.create(TurretBlockEntity::new, allBlocks).build()
            );
        }

        // Register the main item in its creative tab
        if (MAIN_ITEM != null) {
            // The lambda reads MAIN_ITEM when the tab's entries are built, not now; its non-null
            // value is only checked here.
            ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
                entries.method_45421(MAIN_ITEM);
            });
        }

        // Counts distinct part names; the placement count logged by loadStructure can be larger
        // when names repeat.
        LOGGER.info("Chunkwatch Laser Turret multiblock mod initialized! {} blocks registered", MODEL_BLOCKS.size());
    }

    /**
     * Reads the JSON from the classpath and handles parts in file order, so the first entry
     * decides the main block. Any exception, such as a missing key or an offset array with fewer
     * than three numbers, is logged and stops parsing, but blocks, placements and the main item
     * created by earlier entries stay registered.
     */
    private void loadStructure() {
        String structurePath = "/assets/chunkwatch-laser-turret-ea6hav5p/caldevan_structure.json";

        try (InputStream stream = getClass().getResourceAsStream(structurePath)) {
            // getResourceAsStream gives null rather than throwing when the resource is absent, so
            // this path leaves every static collection empty and the main fields null.
            if (stream == null) {
                LOGGER.warn("Structure file not found at {}", structurePath);
                return;
            }

            JsonObject structureInfo = GSON.fromJson(new InputStreamReader(stream), JsonObject.class);

            String modelName = structureInfo.get("model_name").getAsString();
            JsonArray blocks = structureInfo.getAsJsonArray("blocks");

            LOGGER.info("Loading model '{}' with {} blocks", modelName, blocks.size());

            String firstBlockName = null;
            int gridSize = structureInfo.has("grid_size") ? structureInfo.get("grid_size").getAsInt() : 3;

            for (int i = 0; i < blocks.size(); i++) {
                JsonObject blockInfo = blocks.get(i).getAsJsonObject();
                JsonArray offset = blockInfo.getAsJsonArray("offset");
                // With a colon present only the text between the first and second colon is kept,
                // so "ns:turret_base" becomes "turret_base" and "a:b:c" becomes "b"; that name
                // keys MODEL_BLOCKS and becomes the registry path under MOD_ID.
                String blockId = blockInfo.get("block_id").getAsString();

                // Parse offset from JSON
                int ox = offset.get(0).getAsInt();
                int oy = offset.get(1).getAsInt();
                int oz = offset.get(2).getAsInt();

                // Extract block name from ID
                String blockName = blockId.contains(":") ? blockId.split(":")[1] : blockId;

                // Taken from the first entry only, before any block exists, so every later
                // comparison is against that first name.
                if (firstBlockName == null) {
                    firstBlockName = blockName;
                }

                // Parse bounds for collision shape if available
                class_265 shape = class_259.method_1077();
                // Without bounds the part keeps the default shape from method_1077. Bounds are in
                // sixteenths of a block, so minX 4 and maxX 12 become 0.25 and 0.75.
                if (blockInfo.has("bounds")) {
                    JsonObject bounds = blockInfo.getAsJsonObject("bounds");
                    double minX = bounds.get("minX").getAsDouble();
                    double minY = bounds.get("minY").getAsDouble();
                    double minZ = bounds.get("minZ").getAsDouble();
                    double maxX = bounds.get("maxX").getAsDouble();
                    double maxY = bounds.get("maxY").getAsDouble();
                    double maxZ = bounds.get("maxZ").getAsDouble();

                    // Convert from 0-16 range to 0-1 range for Minecraft voxel shapes
                    shape = class_259.method_1081(
                        minX / 16.0, minY / 16.0, minZ / 16.0,
                        maxX / 16.0, maxY / 16.0, maxZ / 16.0
                    );
                }

                // A later entry with the same name reuses the block and shape of the first one, and
                // both stay in STRUCTURE_PLACEMENTS.
                class_2248 block = MODEL_BLOCKS.get(blockName);
                // Only this branch registers a block, so each name is registered at most once
                // under MOD_ID however often it appears.
                if (block == null) {
                    // Create a custom model block with the shape
                    block = new ModelPartBlock(
                        class_4970.class_2251.method_9637()
                            .method_9632(1.5f)
                            .method_9626(class_2498.field_11544)
                            .method_22488()
                            .method_26236((state, world, pos) -> false),
                        modelName,
                        shape
                    );

                    // Register the block
                    class_2378.method_10230(class_7923.field_41175, new class_2960(MOD_ID, blockName), block);
                    MODEL_BLOCKS.put(blockName, block);
                }

                // Store the placement relative to the first block position
                STRUCTURE_PLACEMENTS.add(new BlockPlacement(ox, oy, oz, block));

                // Register the main item (only for the first block)
                if (blockName.equals(firstBlockName) && block != MAIN_BLOCK) {
                    // Reached once per load: on the first entry MAIN_BLOCK is still null, and
                    // later entries with the first name get the same block back from MODEL_BLOCKS,
                    // so the reference check fails for them.
                    MAIN_BLOCK = block;
                    MAIN_ITEM = new class_1747(block, new class_1792.class_1793().method_7889(64));
                    // The item is registered under the same identifier as its block, in the item
                    // registry.
                    class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, blockName), MAIN_ITEM);
                    LOGGER.info("Registered main block item: {}", blockName);
                }

                LOGGER.debug("Registered block: {} at offset ({}, {}, {})", blockName, ox, oy, oz);
            }

            // Counts placements, so repeated names are counted each time.
            LOGGER.info("Loaded {} blocks for model '{}'", STRUCTURE_PLACEMENTS.size(), modelName);

        } catch (Exception e) {
            LOGGER.error("Failed to load structure", e);
        }
    }

    /**
     * Returns the live list rather than a copy; ModelPartBlock walks it on every placement and
     * every main-block lookup.
     */
    public static List<BlockPlacement> getStructurePlacements() {
        return STRUCTURE_PLACEMENTS;
    }

    /**
     * Compares by reference, so it is false for every block while MAIN_BLOCK is null.
     */
    public static boolean isMainBlock(class_2248 block) {
        return MAIN_BLOCK == block;
    }
}
