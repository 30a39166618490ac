// Stand-in of Minecraft's RegistryFriendlyByteBuf: written, then read from the start.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
public final class RegistryFriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
    private int readerIndex;
    public void writeBoolean(boolean value) { buffer.put((byte) (value ? 1 : 0)); }
    public boolean readBoolean() { return buffer.get(readerIndex++) != 0; }
    /**
     * Always four bytes here, unlike the game's VarInt, which takes one to five by size.
     */
    public void writeVarInt(int value) { buffer.putInt(value); }
    public int readVarInt() {
        int value = buffer.getInt(readerIndex);
        readerIndex += Integer.BYTES;
        return value;
    }
    public void writeUtf(String value, int maxLength) {
        byte[] bytes = checkLength(value, maxLength).getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        buffer.put(bytes);
    }
    public String readUtf(int maxLength) {
        byte[] bytes = new byte[readVarInt()];
        buffer.get(readerIndex, bytes);
        readerIndex += bytes.length;
        return checkLength(new String(bytes, StandardCharsets.UTF_8), maxLength);
    }
    private static String checkLength(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + ", max " + maxLength + ")");
        }
        return value;
    }
}
