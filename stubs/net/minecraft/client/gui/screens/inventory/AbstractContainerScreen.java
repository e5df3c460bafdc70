// Stand-in for Minecraft's AbstractContainerScreen, with the parts of Screen it needs.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    protected final T f_97732_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    protected int f_97726_ = 176, f_97727_ = 166, f_97728_ = 8, f_97731_ = 72, f_97735_, f_97736_;
    private final List<Button> buttons = new ArrayList<>();
    private int width, height;

    /**
     * Inventory and title are ignored here, whereas Minecraft keeps the title and the inventory's
     * name for its labels.
     */
    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) { f_97732_ = menu; }

    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = new Font();
        this.width = width;
        this.height = height;
        buttons.clear();
        m_7856_();
    }

    protected void m_7856_() {
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics g, float partial, int mx, int my);
    /**
     * Empty here, whereas Minecraft's default draws the title and the inventory label.
     */
    protected void m_280003_(GuiGraphics g, int mx, int my) {}
    protected Button m_142416_(Button button) { buttons.add(button); return button; }

    // A left click presses the button under the cursor.
    public boolean m_6375_(double mx, double my, int button) {
        for (Button b : buttons) {
            if (button == 0 && mx >= b.x && mx < b.x + b.width && my >= b.y && my < b.y + b.height) {
                b.onPress.m_93750_(b);
                return true;
            }
        }
        return false;
    }

    public void render(GuiGraphics g, int mx, int my) {
        m_7286_(g, 0, mx, my);
        for (Button b : buttons) {
            g.m_280509_(b.x, b.y, b.x + b.width, b.y + b.height, 0xFF6F6F6F);
            g.m_280056_(f_96547_, b.message.text(), b.x + 4, b.y + 5, 0xFFFFFFFF, false);
        }
        g.translate(f_97735_, f_97736_);
        m_280003_(g, mx, my);
        g.translate(-f_97735_, -f_97736_);
    }
}
