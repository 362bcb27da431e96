// Stand-in for Minecraft's DirectionProperty (class_2753).
package net.minecraft;

import java.util.List;

public record class_2753(String name, List<class_2350> values) {}
