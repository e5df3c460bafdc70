// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    private RenderType(String name) { super(name, () -> {}, () -> {}); }

    /**
     * Only the name is kept, whereas Minecraft builds the type from every argument.
     */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name);
    }

    public static class CompositeState {
        public static Builder m_110628_() { return new Builder(); }

        public static class Builder {
            public Builder m_173292_(ShaderStateShard shader) { return this; }
            public CompositeState m_110691_(boolean outline) { return new CompositeState(); }
        }
    }
}
