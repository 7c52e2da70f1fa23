// Stand-in for Minecraft's chat Component (host, not shipped here): a literal text with § formatting codes.
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /** The text as shown, without the § colour and style codes. */
    public String plainText() {
        return text.replaceAll("§.", "");
    }

    @Override
    public String toString() { return plainText(); }
}
