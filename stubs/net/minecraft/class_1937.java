// Stand-in for Minecraft's World: block states, block entities, entities and the sounds played (class_1937).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 implements class_1922 {
    public static final class_2680 AIR = new class_2248(class_4970.class_2251.method_9637().replaceable()).method_9564();

    public final List<class_1297> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_5455 registryManager = new class_5455();
    private final class_5819 random = new class_5819();
    private final boolean client;

    public class_1937(boolean client) {
        this.client = client;
    }

    public record Sound(class_3414 event, double x, double y, double z, float pitch) {}

    public boolean method_8608() {
        return client;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, AIR);
    }

    /**
     * Flags are ignored here; in Minecraft they select the neighbour and client updates.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) {
            return false;
        }
        states.put(pos, state);
        old.method_26204().method_9536(old, this, pos, state, false);
        if (state.method_26204() instanceof class_2343 provider && !blockEntities.containsKey(pos)) {
            class_2586 blockEntity = provider.method_10123(pos, state);
            if (blockEntity != null) {
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public void removeBlockEntity(class_2338 pos) {
        blockEntities.remove(pos);
    }

    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(player, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    /**
     * Records every sound; Minecraft's server world leaves the given player out of those who hear
     * it.
     */
    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z, pitch));
    }

    public int method_31607() {
        return -64;
    }

    public int method_31600() {
        return 320;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(type::isInstance).map(type::cast)
            .filter(entity -> box.contains(entity.method_19538())).filter(predicate).toList();
    }

    public class_5819 method_8409() {
        return random;
    }

    public class_5455 method_30349() {
        return registryManager;
    }

    @SuppressWarnings("unchecked")
    public void tick() {
        // Tickers are fetched anew each tick; Minecraft keeps the one fetched when the block
        // entity was set up.
        for (class_2586 blockEntity : new ArrayList<>(blockEntities.values())) {
            class_2680 state = method_8320(blockEntity.pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_5558<class_2586> ticker = provider.method_31645(this, state, (class_2591<class_2586>) blockEntity.type);
                if (ticker != null) {
                    ticker.tick(this, blockEntity.pos, state, blockEntity);
                }
            }
        }
    }
}
