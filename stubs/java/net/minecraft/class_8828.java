package net.minecraft;

/** Stand-in for Minecraft's PlainTextContent (intermediary class_8828): a literal string. */
public record class_8828(String comp_737) implements class_7417 {
    @Override
    public String asString() {
        return comp_737;
    }
}
