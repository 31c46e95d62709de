package net.minecraft;

/** Stand-in for Minecraft's ClientBossBar (intermediary class_345). */
public class class_345 {
    private class_2561 name;

    public class_345(class_2561 name) {
        this.name = name;
    }

    /** getName */
    public class_2561 method_5414() {
        return name;
    }

    /** setName */
    public void method_5413(class_2561 name) {
        this.name = name;
    }
}
