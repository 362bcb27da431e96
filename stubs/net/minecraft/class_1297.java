// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    /**
     * Final here, so stub entities never move, unlike Minecraft entities.
     */
    private final class_243 pos;
    private final float height;
    public boolean removed;

    public class_1297(class_243 pos, float height) {
        this.pos = pos;
        this.height = height;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23323(double scale) {
        return pos.field_1351 + height * scale;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public float method_17682() {
        return height;
    }

    public double method_5649(double x, double y, double z) {
        class_243 d = pos.method_1031(-x, -y, -z);
        return d.method_1033() * d.method_1033();
    }

    public boolean method_31481() {
        return removed;
    }
}
