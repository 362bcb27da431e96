/*
 * Checks the turret mod from start to finish against the stub host. The mod is loaded once for the
 * class, while each test gets a fresh world and player, and the static part map is cleared first.
 * The helpers place the turret at (8, 64, 8), add hostiles, tick the world, and read the turret's
 * target back from its saved NBT. The tests cover loading the structure json, client tints, turned
 * placement, toggling, client-side behaviour, shooting, keeping a target lock, NBT round trips and
 * broken parts.
 */
package caldevan;

import static caldevan.ChunkwatchLaserTurret.MAIN_BLOCK;
import static caldevan.ChunkwatchLaserTurret.MAIN_ITEM;
import static caldevan.ChunkwatchLaserTurret.MODEL_BLOCKS;
import static caldevan.HostExample.use;
import static caldevan.block.ModelPartBlock.FACING;
import static caldevan.block.ModelPartBlock.getMainBlockPos;
import static org.junit.jupiter.api.Assertions.*;

import caldevan.block.ModelPartBlock;
import caldevan.entity.TurretBlockEntity;

import com.google.gson.Gson;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.slf4j.simple.SimpleLogger;

class TurretTest {
    /**
     * HEAD is the block above the main block and BARREL the barrel's offset; both are only right
     * for the unturned placement that place() makes.
     */
    private static final class_2338 ORIGIN = new class_2338(8, 64, 8);
    private static final class_2338 HEAD = ORIGIN.method_10069(0, 1, 0);
    private static final class_2338 BARREL = ORIGIN.method_10069(1, 1, -1);
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty world; the
     * player stands at (8.5, 64, 12.5), in the turret's chunk.
     */
    private final class_3218 world = new class_3218();
    private final class_1657 player = new class_1657(new class_243(8.5, 64, 12.5));

    @BeforeAll
    static void load() throws Exception {
        HostExample.load();
    }

    @BeforeEach
    void forgetEarlierStructures() {
        // The map is static and outlives each world, so without this, positions from earlier tests
        // would still answer getMainBlockPos, and the count of 12 in the placement test would be
        // wrong.
        ModelPartBlock.BLOCK_TO_MAIN.clear();
    }

    private static class_2960 id(String path) {
        return new class_2960(ChunkwatchLaserTurret.MOD_ID, path);
    }

    // The player faces south, so the turret faces north and the offsets stand as written.
    private void place() {
        HostExample.place(world, ORIGIN, player, class_2350.field_11035);
    }

    private class_1588 hostile(double x, double z, float health) {
        class_1588 hostile = new class_1588(new class_243(x, 64, z), health);
        world.entities.add(hostile);
        return hostile;
    }

    // Places the turret, turns it on and ticks once with one hostile in the world.
    private class_1588 activeTurretShootsOnce(double x, double z, float health) {
        place();
        // The first click turns the turret on, as the toggle test shows; the hostile is added
        // after it, so this single tick is the turret's first chance to fire.
        use(world, ORIGIN, player);
        class_1588 hostile = hostile(x, z, health);
        world.tick();
        return hostile;
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            world.tick();
        }
    }

    private static class_2487 save(TurretBlockEntity turret) {
        class_2487 nbt = new class_2487();
        turret.method_11007(nbt);
        return nbt;
    }

    private UUID target() {
        // The target is read back through saved NBT; null means no TargetUUID key was written.
        class_2487 nbt = save((TurretBlockEntity) world.method_8321(ORIGIN));
        return nbt.method_25928("TargetUUID") ? nbt.method_25926("TargetUUID") : null;
    }

    @Test
    void loadingRegistersTheStructureFromItsJson() throws Exception {
        class_2248 barrel = class_7923.field_41175.get(id("turret_barrel"));
        assertEquals(Set.of(id("turret_base"), id("turret_head"), id("turret_barrel")), class_7923.field_41175.ids());
        assertSame(class_7923.field_41175.get(id("turret_base")), MAIN_BLOCK);
        assertSame(MAIN_ITEM, class_7923.field_41178.get(id("turret_base")));
        assertSame(MAIN_BLOCK, ((class_1747) MAIN_ITEM).block);
        // 64 is also the default stack size of the stub item settings.
        assertEquals(64, MAIN_ITEM.maxCount);
        assertEquals(Set.copyOf(MODEL_BLOCKS.values()), class_7923.field_41181.get(id("turret_block_entity")).blocks());
        assertSame(ChunkwatchLaserTurret.LASER_BEAM_SOUND, class_7923.field_41172.get(id("laser_turret_beam")));
        assertEquals(List.of(MAIN_ITEM), HostExample.combatTab().items);
        // The barrel is a thin bar, x 0.375 to 0.625 and y 0.125 to 0.375, running the full length
        // in z; its outline and its collision shape must both match it.
        class_265 bounds = class_259.method_1081(0.375, 0.125, 0, 0.625, 0.375, 1);
        assertEquals(bounds, barrel.method_9530(barrel.method_9564(), world, BARREL, null));
        assertEquals(bounds, barrel.method_9549(barrel.method_9564(), world, BARREL, null));
        assertEquals(class_259.method_1077(), MAIN_BLOCK.method_9549(MAIN_BLOCK.method_9564(), world, ORIGIN, null));

        // A structure that repeats part names, loaded by a class loader of its own that finds it first.
        Path dir = Files.createTempDirectory("structure");
        Path json = dir.resolve("assets/chunkwatch-laser-turret-ea6hav5p/caldevan_structure.json");
        Files.createDirectories(json.getParent());
        Files.writeString(json, "{'model_name': 'm', 'blocks': [{'block_id': 'base', 'offset': [0, 0, 0]}, {'block_id': 'leg', 'offset': [1, 0, 0]},"
            + " {'block_id': 'leg', 'offset': [-1, 0, 0]}, {'block_id': 'base', 'offset': [0, 0, 1]}, {'block_id': 'top', 'offset': [0, 1, 0]}]}");
        // The temp directory comes first and the parent is the platform loader, so this loader
        // defines its own copies of the mod, Gson and the logger, and finds the test json before
        // the mod's own; the statics seen by the other tests are left unchanged.
        List<URL> urls = new ArrayList<>(List.of(dir.toUri().toURL()));
        for (Class<?> type : List.of(ChunkwatchLaserTurret.class, Gson.class, LoggerFactory.class, SimpleLogger.class)) {
            urls.add(type.getProtectionDomain().getCodeSource().getLocation());
        }
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
            Class<?> mod = loader.loadClass(ChunkwatchLaserTurret.class.getName());
            mod.getMethod("onInitialize").invoke(mod.getConstructor().newInstance());
            assertEquals(5, ((List<?>) mod.getField("STRUCTURE_PLACEMENTS").get(null)).size());
            assertEquals(Set.of("base", "leg", "top"), ((Map<?, ?>) mod.getField("MODEL_BLOCKS").get(null)).keySet());
        }
    }

    @Test
    void clientColourIsWhiteForNoTintElseTheTintIndex() {
        // Tint index -1 gives white, and any other value comes back as the colour unchanged, so
        // 0x00FF00 gives 0x00FF00.
        for (class_2248 block : MODEL_BLOCKS.values()) {
            class_322 provider = ColorProviderRegistry.BLOCK.get(block);
            assertEquals(0xFFFFFF, provider.getColor(block.method_9564(), world, ORIGIN, -1));
            assertEquals(0x00FF00, provider.getColor(block.method_9564(), world, ORIGIN, 0x00FF00));
        }
    }

    @Test
    void placingPutsUpTheStructureTurnedToFaceThePlayer() {
        // The player's facing, and where the barrel, written at (1, 1, -1), stands after the turn.
        Map<class_2350, class_2338> barrels = Map.of(
            class_2350.field_11035, new class_2338(1, 1, -1),
            class_2350.field_11043, new class_2338(-1, 1, 1),
            class_2350.field_11039, new class_2338(1, 1, 1),
            class_2350.field_11034, new class_2338(-1, 1, -1));
        // Each case gets an origin 100 blocks further along x so the four structures never
        // overlap; only x and z come from the table, and y is always 1 above the origin.
        int x = 0;
        for (Map.Entry<class_2350, class_2338> entry : barrels.entrySet()) {
            class_2338 origin = new class_2338(x += 100, 64, 0);
            class_2338 barrel = origin.method_10069(entry.getValue().x(), 1, entry.getValue().z());
            HostExample.place(world, origin, player, entry.getKey());
            // The turret faces away from where the player faces.
            class_2350 facing = entry.getKey().method_10153();
            assertEquals(facing, world.method_8320(origin).method_11654(FACING));
            assertEquals(MODEL_BLOCKS.get("turret_barrel").method_9564().method_11657(FACING, facing), world.method_8320(barrel));
            assertSame(MODEL_BLOCKS.get("turret_head"), world.method_8320(origin.method_10069(0, 1, 0)).method_26204());
            for (class_2338 pos : List.of(origin, origin.method_10069(0, 1, 0), barrel)) {
                assertEquals(origin, getMainBlockPos(pos));
            }
        }
        // Four structures of three parts each make 12 recorded positions.
        assertEquals(12, ModelPartBlock.BLOCK_TO_MAIN.size());
    }

    @Test
    void aTargetThatIsNotReplaceableIsSkipped() {
        // The plain block's settings are not marked replaceable, unlike the world's AIR, so the
        // head's spot keeps the stone and goes unrecorded while the other parts still go up.
        class_2680 stone = new class_2248(class_4970.class_2251.method_9637()).method_9564();
        world.method_8652(HEAD, stone, 3);
        place();
        assertEquals(stone, world.method_8320(HEAD));
        assertNull(getMainBlockPos(HEAD));
        assertEquals(ORIGIN, getMainBlockPos(BARREL));
    }

    @Test
    void rightClickOnAnyPartTogglesTheTurret() {
        place();
        ModelPartBlock.BLOCK_TO_MAIN.clear(); // as after a reload
        // Even with the map emptied, a click on the barrel still reaches the turret at ORIGIN and
        // turns it on.
        assertEquals(class_1269.field_5812, use(world, BARREL, player));
        assertTrue(((TurretBlockEntity) world.method_8321(ORIGIN)).isActive());
        assertTrue(player.messages.get(0).text.contains("Turret ACTIVATED"));
        assertEquals(class_124.field_1060, player.messages.get(0).formatting);
        // Turning on plays its sound at pitch 1.5 and sends a message formatted field_1060;
        // turning off uses pitch 1.0 and field_1061.
        assertEquals(1.5f, world.sounds.get(0).pitch());

        assertEquals(class_1269.field_5812, use(world, ORIGIN, player));
        assertFalse(((TurretBlockEntity) world.method_8321(ORIGIN)).isActive());
        assertTrue(player.messages.get(1).text.contains("Turret DEACTIVATED"));
        assertEquals(class_124.field_1061, player.messages.get(1).formatting);
        assertEquals(1.0f, world.sounds.get(1).pitch());
    }

    @Test
    void onTheClientNothingTogglesAndNothingTicks() {
        // A client world: use still answers SUCCESS, but nothing toggles, no message is sent, and
        // the main block gives no ticker there, so the world's tick never runs the turret.
        class_1937 client = new class_1937(true);
        HostExample.place(client, ORIGIN, player, class_2350.field_11035);
        assertEquals(class_1269.field_5812, use(client, ORIGIN, player));
        assertFalse(((TurretBlockEntity) client.method_8321(ORIGIN)).isActive());
        assertTrue(player.messages.isEmpty());
        assertNull(((class_2343) MAIN_BLOCK).method_31645(client, client.method_8320(ORIGIN), ChunkwatchLaserTurret.TURRET_BLOCK_ENTITY_TYPE));
    }

    @Test
    void anActiveTurretShootsTheHostileInItsChunk() {
        place();
        use(world, ORIGIN, player);
        // Another dimension's barrel stands at the main block's coordinates.
        HostExample.place(new class_3218(), ORIGIN.method_10069(-1, -1, 1), player, class_2350.field_11035);
        // z 13.6 is still in chunk (0, 0); one shot takes 20 health down to 10 and uses the magic
        // damage type.
        class_1588 hostile = hostile(8.5, 13.6, 20);
        world.tick();
        assertEquals(10, hostile.health);
        assertEquals(new class_8110("magic"), hostile.lastDamageSource.type().value());
        // Sound 0 is the activation sound, so the shot is sound 1, played at the x and z centre of
        // ORIGIN, one block higher.
        class_1937.Sound shot = world.sounds.get(1);
        assertEquals(ChunkwatchLaserTurret.LASER_BEAM_SOUND, shot.event());
        assertEquals(List.of(8.5, 65.0, 8.5), List.of(shot.x(), shot.y(), shot.z()));
        // 5.1 blocks from the centre: 20 dust particles, then 8 at the target.
        assertEquals(21, world.particles.size());
        assertEquals(20, world.particles.stream().filter(p -> p.effect() instanceof class_2390).count());
        assertSame(class_2398.field_11240, world.particles.get(20).effect());
        assertEquals(8, world.particles.get(20).count());
    }

    @Test
    void keepsItsLockEvery41TicksAndDropsItWhenTheChunkIsEmpty() {
        // The first shot leaves the far hostile at 90; 40 ticks of cooldown pass with no shot, and
        // the 41st tick hits the same hostile again for 80, even though the new one stands nearer
        // the turret.
        class_1588 far = activeTurretShootsOnce(15.5, 15.5, 100);
        assertEquals(far.method_5667(), target());
        class_1588 near = hostile(9.5, 9.5, 100);
        tick(40);
        assertEquals(90, far.health);
        world.tick();
        assertEquals(80, far.health);
        assertEquals(100, near.health);
        far.removed = true;
        near.removed = true;
        // With both hostiles removed, the next firing tick finds nothing in the chunk and the
        // saved target is gone.
        tick(41);
        assertNull(target());
    }

    @Test
    void leavesAloneWhatItMayNotShoot() {
        place();
        class_1588 hostile = hostile(9.5, 9.5, 20);
        // An inactive turret fires on none of these 50 ticks.
        tick(50);
        assertEquals(20, hostile.health);
        hostile.removed = true;

        use(world, ORIGIN, player);
        // A passive mob in the chunk, and a hostile at x 16.0, which falls in chunk (1, 0):
        // neither is shot, and no particles at all appear.
        class_1309 passive = new class_1309(new class_243(9.5, 64, 9.5), 1.4f, 10);
        world.entities.add(passive);
        class_1588 outside = hostile(16.0, 8.5, 20);
        tick(50);
        assertEquals(10, passive.health);
        assertEquals(20, outside.health);
        assertTrue(world.particles.isEmpty());
    }

    @Test
    void savesAndLoadsItsStateThroughNbt() {
        class_1588 hostile = activeTurretShootsOnce(9.5, 9.5, 20);
        TurretBlockEntity loaded = new TurretBlockEntity(ORIGIN, world.method_8320(ORIGIN));
        loaded.method_11014(save((TurretBlockEntity) world.method_8321(ORIGIN)));
        class_2487 nbt = save(loaded);
        // Right after one shot the cooldown stands at 40, the same gap the lock test waits.
        assertTrue(nbt.method_10577("Active"));
        assertEquals(40, nbt.method_10550("Cooldown"));
        assertEquals(hostile.method_5667(), nbt.method_25926("TargetUUID"));

        // Reading an empty compound sets Active back to false, yet the target UUID read earlier is
        // still there, as the last assertion shows.
        loaded.method_11014(new class_2487());
        nbt = save(loaded);
        assertFalse(nbt.method_10577("Active"));
        assertEquals(hostile.method_5667(), nbt.method_25926("TargetUUID"));
    }

    @Test
    void breakingAPartStopsTrackingIt() {
        place();
        // Changing only the head's FACING keeps its link to the main block.
        world.method_8652(HEAD, world.method_8320(HEAD).method_11657(FACING, class_2350.field_11034), 3);
        assertEquals(ORIGIN, getMainBlockPos(HEAD));

        // Breaking the barrel drops it from the map; a barrel block set down later at a position
        // never recorded gives PASS and leaves the turret off.
        world.method_8652(BARREL, class_1937.AIR, 3);
        assertNull(getMainBlockPos(BARREL));
        class_2338 stray = BARREL.method_10069(0, 0, -1);
        world.method_8652(stray, MODEL_BLOCKS.get("turret_barrel").method_9564(), 3);
        assertEquals(class_1269.field_5811, use(world, stray, player));
        assertFalse(((TurretBlockEntity) world.method_8321(ORIGIN)).isActive());

        // Removing the main block also removes its block entity.
        world.method_8652(ORIGIN, class_1937.AIR, 3);
        assertNull(world.method_8321(ORIGIN));
    }
}
