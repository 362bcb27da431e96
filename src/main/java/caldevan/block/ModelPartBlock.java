/*
 * Defines the block used for every structure part: it carries a facing, uses its per-part shape
 * for outline and collision, and, when it is the main block, spawns the multiblock and hosts the
 * turret block entity. Placing the main block calls placeStructure, which rotates each stored
 * offset by the placed facing, fills replaceable positions and records them in the static
 * BLOCK_TO_MAIN map. Right-clicking any part finds the main block through getMainBlockPos, which
 * searches the world rather than the map, and toggles the turret entity there. method_9536 drops
 * map entries when a part becomes another block.
 */
package caldevan.block;

import caldevan.ChunkwatchLaserTurret;
import caldevan.entity.TurretBlockEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class ModelPartBlock extends class_2248 implements class_2343 {
    /**
     * Set on placement and copied to every sibling; getMainBlockPos matches candidate rotations
     * against the main block's value of this property.
     */
    public static final class_2753 FACING = class_2741.field_12481;

    private final String modelName;
    /**
     * Shared by the outline and collision methods for every state of this block.
     */
    private final class_265 shape;

    // Track all structure blocks relative to their origin
    public static final Map<class_2338, class_2338> BLOCK_TO_MAIN = new HashMap<>();

    public static final int STRUCTURE_SIZE = 1;
    public static final double STRUCTURE_CENTER_OFFSET_X = 0.0;
    public static final double STRUCTURE_CENTER_OFFSET_Y = 0.5;
    public static final double STRUCTURE_CENTER_OFFSET_Z = 0.0;

    public ModelPartBlock(class_4970.class_2251 settings, String modelName) {
        this(settings, modelName, class_259.method_1077());
    }

    public ModelPartBlock(class_4970.class_2251 settings, String modelName, class_265 shape) {
        super(settings);
        this.modelName = modelName;
        this.shape = shape;
        // The default state faces field_11043, the case in which rotateOffset leaves offsets
        // unchanged.
        this.method_9590(this.method_9595().method_11664().method_11657(FACING, class_2350.field_11043));
    }

    public String getModelName() {
        return modelName;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Nullable
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Takes the placement context's direction turned by method_10153; placeStructure later
        // rotates the whole structure by this value.
        return this.method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Only the main block gets the block entity
        if (ChunkwatchLaserTurret.isMainBlock(this)) {
            return new TurretBlockEntity(pos, state);
        }
        return null;
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker is returned only off the client and only for the turret type, which is what
        // lets the cast of be to TurretBlockEntity hold.
        if (!world.method_8608() && type == ChunkwatchLaserTurret.TURRET_BLOCK_ENTITY_TYPE) {
            return (w, p, s, be) -> TurretBlockEntity.tick(w, p, s, (TurretBlockEntity) be);
        }
        return null;
    }

    /**
     * Any part toggles the single turret entity at the resolved main position, while the feedback
     * sound plays at the clicked part. Returns field_5812 on both sides, and field_5811 only on
     * the server for a part with no main block.
     */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (!world.method_8608()) {
            // Get the main block position
            class_2338 mainPos = getMainBlockPos(world, pos, state);
            // A main block that no placement leads back to still resolves to its own position.
            if (mainPos == null) {
                // If not part of structure, check if this is the main block itself
                if (ChunkwatchLaserTurret.isMainBlock(state.method_26204())) {
                    mainPos = pos;
                } else {
                    return class_1269.field_5811;
                }
            }

            // Get the turret block entity
            class_2586 be = world.method_8321(mainPos);
            // If the block at mainPos holds no TurretBlockEntity, nothing is toggled and no
            // message is sent, but field_5812 is still returned.
            if (be instanceof TurretBlockEntity turret) {
                // Toggle turret on/off
                turret.toggleActive();

                // Play feedback sound
                if (turret.isActive()) {
                    world.method_8396(null, pos, class_3417.field_14703, class_3419.field_15245, 1.0f, 1.5f);
                    player.method_7353(class_2561.method_43470("§a§l⚡ Turret ACTIVATED §r§7- Scanning chunk for hostile mobs...").method_27692(class_124.field_1060), true);
                } else {
                    world.method_8396(null, pos, class_3417.field_19344, class_3419.field_15245, 1.0f, 1.0f);
                    player.method_7353(class_2561.method_43470("§c§l⚡ Turret DEACTIVATED").method_27692(class_124.field_1061), true);
                }
            }
        }
        return class_1269.field_5812;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);

        // Only the main block spawns the structure; the cast to class_3218 relies on the side
        // check before it.
        if (!world.method_8608() && ChunkwatchLaserTurret.isMainBlock(this)) {
            class_2350 facing = state.method_11654(FACING);
            placeStructure((class_3218) world, pos, facing);
        }
    }

    /**
     * The origin is recorded first, so the map holds it as its own main block.
     */
    private void placeStructure(class_3218 world, class_2338 origin, class_2350 facing) {
        // Mark the origin as the main block
        BLOCK_TO_MAIN.put(origin.method_10062(), origin.method_10062());

        // Place all structure blocks at their calculated positions
        for (ChunkwatchLaserTurret.BlockPlacement placement : ChunkwatchLaserTurret.getStructurePlacements()) {
            // Only X and Z are rotated; Y offsets apply unchanged, so the structure turns about
            // the vertical axis.
            int offsetX = placement.offsetX();
            int offsetZ = placement.offsetZ();

            // Skip placing the first block (origin) since it's already placed as the main block
            if (offsetX == 0 && placement.offsetY() == 0 && offsetZ == 0) {
                // This also skips a zero-offset entry that names a block other than the main
                // block.
                continue;
            }

            // Rotate offsets based on facing direction
            int[] rotated = rotateOffset(offsetX, offsetZ, facing);
            // Facing field_11034 turns offset (1, 0, 2) into (-2, 0, 1), so with origin (100, 64,
            // 100) that part lands at (98, 64, 101).
            class_2338 targetPos = origin.method_10069(rotated[0], placement.offsetY(), rotated[1]);

            // Place the block if the position is replaceable
            if (world.method_8320(targetPos).method_45474()) {
                // Siblings take the main block's facing.
                class_2680 siblingState = placement.block().method_9564()
                    .method_11657(FACING, facing);
                world.method_8652(targetPos, siblingState, 3);
                BLOCK_TO_MAIN.put(targetPos.method_10062(), origin.method_10062());
            }
        }
    }

    /**
     * Rotates an X/Z offset: field_11043 leaves it as is, field_11035 negates both, field_11034
     * maps (x, z) to (-z, x) and field_11039 maps it to (z, -x); any other direction leaves it
     * unchanged. Applying the field_11034 case twice gives the field_11035 result, and four times
     * gives the original offset.
     */
    private static int[] rotateOffset(int offsetX, int offsetZ, class_2350 facing) {
        return switch (facing) {
            case field_11043 -> new int[]{offsetX, offsetZ};
            case field_11035 -> new int[]{-offsetX, -offsetZ};
            case field_11034 -> new int[]{-offsetZ, offsetX};
            case field_11039 -> new int[]{offsetZ, -offsetX};
            default -> new int[]{offsetX, offsetZ};
        };
    }

    /**
     * Answers only for positions recorded by placeStructure and not yet removed; the key carries
     * no dimension, and onUse relies on the world-based overload instead.
     */
    @Nullable
    public static class_2338 getMainBlockPos(class_2338 pos) {
        return BLOCK_TO_MAIN.get(pos);
    }

    /**
     * Finds the origin in the world itself, so it holds after a reload and in every dimension: the
     * main block whose facing turns one of this block's offsets onto pos.
     */
    @Nullable
    public static class_2338 getMainBlockPos(class_1937 world, class_2338 pos, class_2680 state) {
        // Tries every placement with every direction, undoing the rotation to get a candidate
        // origin, and returns the first candidate where the placement's block is this block and
        // the origin holds the main block facing that direction. Example: pos (98, 64, 101),
        // placement (1, 0, 2) and field_11034 give origin (100, 64, 100).
        for (ChunkwatchLaserTurret.BlockPlacement placement : ChunkwatchLaserTurret.getStructurePlacements()) {
            for (class_2350 facing : class_2350.values()) {
                int[] rotated = rotateOffset(placement.offsetX(), placement.offsetZ(), facing);
                class_2338 origin = pos.method_10069(-rotated[0], -placement.offsetY(), -rotated[1]);
                class_2680 originState = world.method_8320(origin);
                if (placement.block() == state.method_26204() && ChunkwatchLaserTurret.isMainBlock(originState.method_26204())
                    && originState.method_11654(FACING) == facing) {
                    return origin;
                }
            }
        }
        // Also null for a part whose main block has been broken, since the origin state must
        // itself be the main block.
        return null;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Remove the position from tracking when the block is replaced
        if (!state.method_27852(newState.method_26204())) {
            // A change to another state of the same block, such as a new facing, keeps the entry;
            // only a different block removes it, and super still runs in both cases.
            BLOCK_TO_MAIN.remove(pos);
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    // Return the appropriate VoxelShape
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return shape;
    }

    /**
     * Returns the same stored shape as the outline for every state, so FACING does not rotate a
     * part's bounds.
     */
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return shape;
    }

    @Override
    public boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return true;
    }
}
