// Stand-in for Minecraft's Text (class_2561).
package net.minecraft;

public class class_2561 {
    public final String text;
    public class_124 formatting;

    protected class_2561(String text) {
        this.text = text;
    }

    public static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
