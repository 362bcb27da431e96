// Stand-in for Minecraft's StateManager (class_2689).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2689 {
    private final class_2680 defaultState;

    public class_2689(class_2680 defaultState) {
        this.defaultState = defaultState;
    }

    public class_2680 method_11664() {
        return defaultState;
    }

    public static class class_2690<O, S> {
        final Map<class_2753, class_2350> values = new LinkedHashMap<>();

        /**
         * A repeated property is accepted here, while Minecraft's builder throws on a duplicate
         * name.
         */
        public class_2690<O, S> method_11667(class_2753... properties) {
            for (class_2753 property : properties) {
                values.put(property, property.values().get(0));
            }
            return this;
        }
    }
}
