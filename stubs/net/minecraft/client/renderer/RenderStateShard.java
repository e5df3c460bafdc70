// Stand-in for Minecraft's RenderStateShard.
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
    protected static final ShaderStateShard f_173104_ = new ShaderStateShard("position_color");

    /**
     * Minecraft runs the setup and clear actions around drawing, while this stub drops both.
     */
    public RenderStateShard(String name, Runnable setup, Runnable clear) {}

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String shader) { super(shader, () -> {}, () -> {}); }
    }
}
