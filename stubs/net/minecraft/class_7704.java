// Stand-in for Minecraft's ItemGroup.Entries (class_7704).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_7704 {
    public final List<class_1792> items = new ArrayList<>();

    /**
     * Duplicates are kept here; Minecraft's entries throw on the same stack twice.
     */
    public void method_45421(class_1792 item) {
        items.add(item);
    }
}
