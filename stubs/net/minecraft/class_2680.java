// Stand-in for Minecraft's BlockState: a block with its property values (class_2680).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public record class_2680(class_2248 block, Map<class_2753, class_2350> values) {
    public class_2248 method_26204() {
        return block;
    }

    /**
     * A property the state lacks gives null here, where Minecraft throws.
     */
    public class_2350 method_11654(class_2753 property) {
        return values.get(property);
    }

    /**
     * An absent property is added here instead of throwing as Minecraft does.
     */
    public class_2680 method_11657(class_2753 property, class_2350 value) {
        Map<class_2753, class_2350> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }

    public boolean method_45474() {
        return block.settings.replaceable;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }
}
