// Stand-in for Minecraft 1.20.1's Component: a text.
package net.minecraft.network.chat;

@FunctionalInterface
public interface Component {
    String getString();

    static Component m_237113_(String text) {
        return () -> text;
    }
}
