// Stand-in for Minecraft's LivingEntity (class_1309).
package net.minecraft;

public class class_1309 extends class_1297 {
    public float health;
    public class_1282 lastDamageSource;

    public class_1309(class_243 pos, float height, float health) {
        super(pos, height);
        this.health = health;
    }

    public boolean method_5805() {
        return health > 0 && !method_31481();
    }

    /**
     * Always applies; Minecraft's damage can refuse hits.
     */
    public boolean method_5643(class_1282 source, float amount) {
        lastDamageSource = source;
        health = Math.max(0, health - amount);
        return true;
    }
}
