// Stand-in for Minecraft's Button.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public final Component message;
    public final OnPress onPress;
    public int x, y, width, height;

    private Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    /**
     * Size stays 0 by 0 unless set, whereas Minecraft's builder defaults to 150 by 20.
     */
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(new Button(message, onPress)); }

    public interface OnPress {
        void m_93750_(Button button);
    }

    public record Builder(Button button) {
        public Builder m_252794_(int x, int y) { button.x = x; button.y = y; return this; }
        public Builder m_253046_(int width, int height) { button.width = width; button.height = height; return this; }
        public Button m_253136_() { return button; }
    }
}
