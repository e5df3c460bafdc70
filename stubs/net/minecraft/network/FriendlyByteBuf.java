// Stand-in for Minecraft's FriendlyByteBuf, over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.util.UUID;
import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public int readInt() { return buf.readInt(); }
    public void writeInt(int value) { buf.writeInt(value); }
    public boolean readBoolean() { return buf.readBoolean(); }
    public void writeBoolean(boolean value) { buf.writeBoolean(value); }
    public byte readByte() { return buf.readByte(); }
    public void writeByte(int value) { buf.writeByte(value); }

    /**
     * The position is written as three ints here, whereas Minecraft packs it into one long.
     */
    public void m_130064_(BlockPos pos) { writeInt(pos.x()); writeInt(pos.y()); writeInt(pos.z()); }
    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }

    /**
     * The length is written as a plain int here, whereas Minecraft writes it as a VarInt.
     */
    public void m_130087_(byte[] bytes) { writeInt(bytes.length); buf.writeBytes(bytes); }
    public byte[] m_130101_(int max) {
        int length = readInt();
        if (length > max) throw new IllegalArgumentException("byte array of " + length + " is longer than " + max);
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return bytes;
    }

    public void m_130077_(UUID id) { buf.writeLong(id.getMostSignificantBits()); buf.writeLong(id.getLeastSignificantBits()); }
    public UUID m_130259_() { return new UUID(buf.readLong(), buf.readLong()); }
}
