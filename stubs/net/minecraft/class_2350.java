// Stand-in for Minecraft's Direction (class_2350).
package net.minecraft;

public enum class_2350 {
    field_11033("down"), field_11036("up"), field_11043("north"), field_11035("south"), field_11039("west"), field_11034("east");

    private final String name;

    class_2350(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    // Opposites stand in pairs: down/up, north/south, west/east.
    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }
}
