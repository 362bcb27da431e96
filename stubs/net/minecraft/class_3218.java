// Stand-in for Minecraft's ServerWorld, which keeps the particles spawned (class_3218).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    public final List<Particles> particles = new ArrayList<>();

    public class_3218() {
        super(false);
    }

    public record Particles(class_2394 effect, double x, double y, double z, int count) {}

    /**
     * Returns count and drops the offsets and speed; Minecraft's ServerWorld returns how many
     * players were sent the particles.
     */
    public <T extends class_2394> int method_14199(T effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(effect, x, y, z, count));
        return count;
    }
}
