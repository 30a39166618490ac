// Stand-in of Minecraft's InputConstants: the key codes used here.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_H = 72;
}
