/*
 * Stands in for the game around the mod, so the turret can be run without Minecraft. load must
 * come first: it starts the mod, and the registries, the combat tab event and the static part map
 * that the other methods read are all filled by it. It returns at once after its first call. place
 * and use each repeat one player action on a stub world. main chains them into a printed run: it
 * places the turret at (8, 64, 8) for a player facing east, clicks one part, then ticks 100 times
 * with three mobs and reports the shots and the mobs' health.
 */
package caldevan;

import caldevan.block.ModelPartBlock;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_7704;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/** Plays the host's part: the loader starts the mod, then the game places, uses and ticks the turret. */
public class HostExample {
    private static boolean loaded;

    /** As Fabric Loader does: reads fabric.mod.json, then calls the "main" entrypoints and the "client" ones. */
    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        // The json is looked up at the classpath root, so whichever fabric.mod.json the class
        // loader finds first is the one used.
        JsonObject mod = new Gson().fromJson(new InputStreamReader(HostExample.class.getResourceAsStream("/fabric.mod.json")), JsonObject.class);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each name must be a class with an accessible no-argument constructor that implements the
        // interface, or the reflective call or the cast throws and load stops there.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    /** As the game fills the combat tab. */
    public static class_7704 combatTab() {
        // The event fires only the listeners registered during load, so the list is empty if load
        // has not run.
        class_7704 entries = new class_7704();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).fire(entries);
        return entries;
    }

    /** As the game places the main item for a player facing the given way. */
    public static void place(class_1937 world, class_2338 pos, class_1657 player, class_2350 playerFacing) {
        // The cast requires the main item to be a BlockItem; its block decides the placement state
        // from the player's facing.
        class_2248 block = ((class_1747) ChunkwatchLaserTurret.MAIN_ITEM).block;
        class_2680 state = block.method_9605(new class_1750(playerFacing));
        // The state is set before the placed callback runs, so that callback finds the block, and
        // any block entity the stub world made for it, already in place.
        world.method_8652(pos, state, 11);
        block.method_9567(world, pos, state, player, new class_1799(ChunkwatchLaserTurret.MAIN_ITEM));
    }

    /** As the game passes a right-click to the block at pos. */
    public static class_1269 use(class_1937 world, class_2338 pos, class_1657 player) {
        class_2680 state = world.method_8320(pos);
        // The hit is given as coming from above on the main hand; the result is whatever the
        // block's use method returns.
        return state.method_26204().method_9534(state, world, pos, player, class_1268.field_5808, new class_3965(pos, class_2350.field_11036));
    }

    private static String at(class_2338 pos) {
        return "(" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() + ")";
    }

    public static void main(String[] args) throws Exception {
        load();
        // Prints every block id that the entrypoints registered.
        for (class_2960 id : class_7923.field_41175.ids()) {
            System.out.println("block registered: " + id);
        }
        for (var item : combatTab().items) {
            System.out.println("combat tab: " + (item == ChunkwatchLaserTurret.MAIN_ITEM ? "main turret item" : item));
        }

        class_3218 world = new class_3218();
        class_2338 origin = new class_2338(8, 64, 8);
        class_1657 player = new class_1657(new class_243(5.5, 64, 8.5));
        place(world, origin, player, class_2350.field_11034);
        // The part map is static, so this lists every position recorded since load, here only this
        // one structure; each name comes from a registry lookup that matches the block by
        // identity.
        ModelPartBlock.BLOCK_TO_MAIN.forEach((pos, main) -> {
            class_2680 state = world.method_8320(pos);
            String name = class_7923.field_41175.ids().stream().filter(id -> class_7923.field_41175.get(id) == state.method_26204()).findFirst().orElseThrow().path();
            System.out.println("placed " + name + " at " + at(pos) + " facing " + state.method_11654(ModelPartBlock.FACING) + ", main block " + at(main));
        });
        // With the player facing east, the barrel written at (1, 1, -1) ends up at (-1, 1, -1), as
        // the placement test checks, so this clicks the barrel at (7, 65, 7).
        class_2338 part = origin.method_10069(-1, 1, -1);
        class_1269 result = use(world, part, player);
        System.out.println("right-click at " + at(part) + ": " + (result == class_1269.field_5812 ? "SUCCESS" : "PASS") + ", message: " + player.messages.get(0).text);

        // The turret's block (8, 8) lies in chunk (0, 0), which covers x and z from 0 to 15; the
        // first two mobs are inside it, while x 20.5 falls in chunk (1, 0).
        class_1588 hostile = new class_1588(new class_243(12.5, 64, 3.5), 20);
        class_1309 passive = new class_1309(new class_243(3.5, 64, 12.5), 1.4f, 10);
        class_1588 outside = new class_1588(new class_243(20.5, 64, 8.5), 20);
        world.entities.addAll(java.util.List.of(hostile, passive, outside));
        for (int tick = 1; tick <= 100; tick++) {
            // The sizes taken before the tick mark where this tick's additions start; each new
            // sound is printed as one shot, together with the particle count summed over the same
            // tick.
            int sounds = world.sounds.size();
            int particles = world.particles.size();
            world.tick();
            for (var sound : world.sounds.subList(sounds, world.sounds.size())) {
                int count = world.particles.subList(particles, world.particles.size()).stream().mapToInt(p -> p.count()).sum();
                System.out.println("tick " + tick + ": shot, sound " + sound.event().id() + ", " + count + " particles");
            }
        }
        System.out.println("health: hostile in chunk " + hostile.health + ", passive in chunk " + passive.health + ", hostile outside chunk " + outside.health);
    }
}
