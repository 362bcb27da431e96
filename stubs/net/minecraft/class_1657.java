// Stand-in for Minecraft's PlayerEntity, which keeps the messages it is sent (class_1657).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public final List<class_2561> messages = new ArrayList<>();

    public class_1657(class_243 pos) {
        super(pos, 1.8f, 20);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }
}
