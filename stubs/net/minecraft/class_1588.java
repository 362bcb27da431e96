// Stand-in for Minecraft's HostileEntity (class_1588).
package net.minecraft;

public class class_1588 extends class_1309 {
    public class_1588(class_243 pos, float health) {
        super(pos, 1.95f, health);
    }
}
