// Stand-in for Fabric API's ItemGroupEvents: one instance is the modify-entries event of one tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_5321;
import net.minecraft.class_7704;

public final class ItemGroupEvents {
    private static final Map<class_5321<?>, ItemGroupEvents> EVENTS = new HashMap<>();
    private final List<ModifyEntries> listeners = new ArrayList<>();

    public static ItemGroupEvents modifyEntriesEvent(class_5321<?> tab) {
        return EVENTS.computeIfAbsent(tab, key -> new ItemGroupEvents());
    }

    public void register(ModifyEntries listener) {
        listeners.add(listener);
    }

    /**
     * Replaces the real Event's invoker(); listeners run here in the order registered.
     */
    public void fire(class_7704 entries) {
        listeners.forEach(listener -> listener.modifyEntries(entries));
    }

    public interface ModifyEntries {
        void modifyEntries(class_7704 entries);
    }
}
