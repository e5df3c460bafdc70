// Stand-in for Minecraft's GuiGraphics: draws on an image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) { g = image.createGraphics(); }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * The shadow flag is ignored; Minecraft draws a drop shadow when it is true.
     */
    public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        g.setFont(font.awt);
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + 8);
        return x + g.getFontMetrics().stringWidth(text);
    }

    public void translate(int x, int y) { g.translate(x, y); }
}
