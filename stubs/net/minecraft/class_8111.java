// Stand-in for Minecraft's DamageTypes (class_8111).
package net.minecraft;

public final class class_8111 {
    public static final class_5321<class_8110> field_42349 =
        new class_5321<>(class_7924.field_42534.value(), new class_2960("minecraft", "magic"));
}
