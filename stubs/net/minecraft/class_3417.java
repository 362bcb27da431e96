// Stand-in for Minecraft's SoundEvents (class_3417).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14703 = class_3414.method_47908(new class_2960("minecraft", "block.beacon.activate"));
    public static final class_3414 field_19344 = class_3414.method_47908(new class_2960("minecraft", "block.beacon.deactivate"));
}
