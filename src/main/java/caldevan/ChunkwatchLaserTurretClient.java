/*
 * Registers a block colour provider on the client for each part block created by the main
 * initializer; it relies on MODEL_BLOCKS already being filled and registers nothing if that map is
 * empty.
 */
package caldevan;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_2248;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class ChunkwatchLaserTurretClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("ChunkwatchLaserTurretClient");

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Chunkwatch Laser Turret client...");

        // Register color providers for all model blocks
        for (class_2248 block : ChunkwatchLaserTurret.MODEL_BLOCKS.values()) {
            // Tint index -1 maps to white, and any other index is returned as the colour value
            // itself, so index 5 yields 0x000005.
            ColorProviderRegistry.BLOCK.register(
                (state, world, pos, tintIndex) -> {
                    if (tintIndex == -1) {
                        return 0xFFFFFF; // Default white
                    }
                    return tintIndex; // Use tintIndex as color value
                },
                block
            );
        }

        LOGGER.info("Registered color providers for {} model blocks", ChunkwatchLaserTurret.MODEL_BLOCKS.size());

        LOGGER.info("Chunkwatch Laser Turret client initialized!");
    }
}
