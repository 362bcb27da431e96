/*
 * Drives a laser turret that, while switched on, scans the whole chunk holding its structure's
 * main block for hostile mobs, fires at one, then waits out a cooldown. The static tick method
 * carries the whole cycle: cooldown countdown, centre and chunk-box calculation, target choice,
 * then fireLaser for the sound, beam particles and damage. Three fields carry state between ticks
 * (on/off, remaining cooldown, locked target UUID); they are written to and read back from NBT
 * under the keys "Active", "Cooldown" and "TargetUUID".
 */
package caldevan.entity;

import caldevan.ChunkwatchLaserTurret;
import caldevan.block.ModelPartBlock;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1588;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_7924;
import net.minecraft.class_8111;

import org.joml.Vector3f;

public class TurretBlockEntity extends class_2586 {
    private boolean active = false;
    private int cooldownTicks = 0;
    /**
     * Null means no locked target, so the next shot goes to the nearest hostile.
     */
    private UUID targetUUID = null;

    /**
     * After a shot, the next 40 ticks only count this down from 40 to 0, so the turret fires at
     * most once every 41 ticks.
     */
    private static final int COOLDOWN_DURATION = 40; // 2 seconds at 20 ticks/second
    private static final float LASER_DAMAGE = 10.0f;

    public TurretBlockEntity(class_2338 pos, class_2680 state) {
        super(ChunkwatchLaserTurret.TURRET_BLOCK_ENTITY_TYPE, pos, state);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Clearing the lock and cooldown makes a newly enabled turret pick the nearest hostile on its
     * very next tick.
     */
    public void toggleActive() {
        this.active = !this.active;
        this.targetUUID = null;
        this.cooldownTicks = 0;
        method_5431();
    }

    @Override
    public void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10556("Active", this.active);
        nbt.method_10569("Cooldown", this.cooldownTicks);
        // The UUID key is written only while a target is locked.
        if (this.targetUUID != null) {
            nbt.method_25927("TargetUUID", this.targetUUID);
        }
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        this.active = nbt.method_10577("Active");
        this.cooldownTicks = nbt.method_10550("Cooldown");
        if (nbt.method_25928("TargetUUID")) {
            this.targetUUID = nbt.method_25926("TargetUUID");
        }
    }

    public static void tick(class_1937 world, class_2338 pos, class_2680 state, TurretBlockEntity turret) {
        // Returns before any state changes when world.method_8608() is true or the turret is off,
        // and only past this check is the world cast to class_3218.
        if (world.method_8608() || !turret.active) return;

        class_3218 serverWorld = (class_3218) world;

        // Handle cooldown
        if (turret.cooldownTicks > 0) {
            turret.cooldownTicks--;
            return;
        }

        // Get main block position for proper center calculation
        class_2338 mainPos = ModelPartBlock.getMainBlockPos(world, pos, state);
        // Falls back to this block's own position when no main block is found, so aiming and the
        // chunk still resolve.
        if (mainPos == null) {
            mainPos = pos;
        }

        // Calculate turret center from main block
        double centerX = mainPos.method_10263() + 0.5 + ModelPartBlock.STRUCTURE_CENTER_OFFSET_X; // Centered horizontally on main block
        double centerY = mainPos.method_10264() + 0.5 + ModelPartBlock.STRUCTURE_CENTER_OFFSET_Y; // Block center raised by half a block
        double centerZ = mainPos.method_10260() + 0.5 + ModelPartBlock.STRUCTURE_CENTER_OFFSET_Z; // Centered horizontally on main block

        // Get chunk bounds from main block position
        class_1923 chunkPos = new class_1923(mainPos);
        int chunkMinX = chunkPos.method_8326();
        int chunkMinZ = chunkPos.method_8328();
        // The maximum is the chunk minimum plus 16. For a chunk starting at x = 32, the box spans
        // 32 to 48, which covers block columns 32 to 47; vertically it spans the world's full
        // height range.
        int chunkMaxX = chunkPos.method_8326() + 16;
        int chunkMaxZ = chunkPos.method_8328() + 16;

        // Create box for the turret's entire chunk
        class_238 chunkBox = new class_238(chunkMinX, world.method_31607(), chunkMinZ, chunkMaxX, world.method_31600(), chunkMaxZ);

        // Find hostile mobs in chunk that are alive and not removed
        List<class_1588> hostiles = serverWorld.method_8390(class_1588.class, chunkBox, entity ->
            entity.method_5805() && !entity.method_31481()
        );

        if (hostiles.isEmpty()) {
            // An empty chunk drops the lock, so a mob that returns later is not preferred over
            // nearer ones.
            turret.targetUUID = null;
            return;
        }

        // Find the best target
        class_1588 target = null;

        // If we have a locked target, use it if still valid
        if (turret.targetUUID != null) {
            // The lock holds only while that mob still passes the alive and not-removed filter
            // inside the chunk box; otherwise a new nearest target is chosen below.
            for (class_1588 hostile : hostiles) {
                if (hostile.method_5667().equals(turret.targetUUID)) {
                    target = hostile;
                    break;
                }
            }
        }

        // If no locked target or target not found, find nearest
        if (target == null) {
            double closestDist = Double.MAX_VALUE;
            for (class_1588 hostile : hostiles) {
                double dist = hostile.method_5649(centerX, centerY, centerZ);
                // Strict less-than keeps the earlier mob in list order when two distances tie.
                if (dist < closestDist) {
                    closestDist = dist;
                    target = hostile;
                }
            }
        }

        if (target == null) {
            turret.targetUUID = null;
            return;
        }

        // Lock onto target
        turret.targetUUID = target.method_5667();

        // Fire laser!
        fireLaser(serverWorld, centerX, centerY, centerZ, target);

        // Reset cooldown
        turret.cooldownTicks = COOLDOWN_DURATION;
        // Marks the block entity changed after each shot so the new lock and cooldown are saved.
        turret.method_5431();
    }

    private static void fireLaser(class_3218 world, double originX, double originY, double originZ, class_1588 target) {
        // Play laser sound at turret location
        world.method_43128(null, originX, originY, originZ, ChunkwatchLaserTurret.LASER_BEAM_SOUND,
            class_3419.field_15245, 1.0f, 0.9f + world.method_8409().method_43057() * 0.2f);

        // Calculate target position
        class_243 targetPos = target.method_19538().method_1031(0, target.method_17682() / 2.0, 0);
        class_243 origin = new class_243(originX, originY, originZ);
        class_243 direction = targetPos.method_1020(origin);
        double distance = direction.method_1033();
        class_243 normalDir = direction.method_1029();

        // Spawn laser beam particles (red line)
        class_2390 laserParticle = new class_2390(new Vector3f(1.0f, 0.0f, 0.0f), 1.0f); // Red dust particle
        // About four particles per block of beam. At distance 6.3 this gives 25 points at t = 0,
        // 0.04 … 0.96, so the last one stops just short of the target; under 0.25 blocks no beam
        // is drawn.
        int particleCount = (int) (distance * 4);
        for (int i = 0; i < particleCount; i++) {
            double t = (double) i / particleCount;
            double px = originX + normalDir.field_1352 * distance * t;
            double py = originY + normalDir.field_1351 * distance * t;
            double pz = originZ + normalDir.field_1350 * distance * t;
            world.method_14199(laserParticle, px, py, pz, 1, 0.02, 0.02, 0.02, 0.0);
        }

        // Spawn impact particles
        world.method_14199(class_2398.field_11240, target.method_23317(), target.method_23323(0.5), target.method_23321(),
            8, 0.2, 0.2, 0.2, 0.02);

        // Apply damage
        class_1282 damageSource = new class_1282(world.method_30349()
            .method_30530(class_7924.field_42534)
            .method_40290(class_8111.field_42349));
        // Deals a fixed 10 through a damage source built from the world's registry entry.
        target.method_5643(damageSource, LASER_DAMAGE);
    }
}
