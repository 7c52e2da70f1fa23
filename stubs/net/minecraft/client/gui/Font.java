// Stand-in for Minecraft's Font (host, not shipped here): every character 6 pixels wide, § codes not counted.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(Component text) {
        String plain = text.plainText();
        return plain.codePointCount(0, plain.length()) * 6;
    }
}
