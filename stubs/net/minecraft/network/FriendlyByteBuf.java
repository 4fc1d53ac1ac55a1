// Stand-in for Minecraft's FriendlyByteBuf: a Netty ByteBuf with the mod's SRG-named writers and readers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class FriendlyByteBuf {
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) { this.source = source; }

	public void writeInt(int value) { source.writeInt(value); }
	public int readInt() { return source.readInt(); }
	public void writeBoolean(boolean value) { source.writeBoolean(value); }
	public boolean readBoolean() { return source.readBoolean(); }

	public FriendlyByteBuf m_130070_(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// Plain int length and no cap; Minecraft uses a VarInt length and a maximum size.
		source.writeInt(bytes.length);
		source.writeBytes(bytes);
		return this;
	}

	public String m_130277_() {
		byte[] bytes = new byte[source.readInt()];
		source.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public FriendlyByteBuf m_130064_(BlockPos pos) {
		// Three ints, where Minecraft packs the position into one long.
		source.writeInt(pos.x()).writeInt(pos.y()).writeInt(pos.z());
		return this;
	}

	public BlockPos m_130135_() { return new BlockPos(source.readInt(), source.readInt(), source.readInt()); }

	/**
	 * Own layout, not Minecraft's binary NBT format.
	 */
	public FriendlyByteBuf m_130079_(CompoundTag tag) {
		tag.values.forEach((key, v) -> {
			byte type = tag.m_128435_(key);
			source.writeByte(type);
			m_130070_(key);
			switch (type) {
				case 1 -> source.writeByte((Byte) v);
				case 3 -> source.writeInt((Integer) v);
				case 4 -> source.writeLong((Long) v);
				case 5 -> source.writeFloat((Float) v);
				case 6 -> source.writeDouble((Double) v);
				case 8 -> m_130070_((String) v);
				default -> m_130079_((CompoundTag) v);
			}
		});
		source.writeByte(0);
		return this;
	}

	public CompoundTag m_130260_() {
		CompoundTag tag = new CompoundTag();
		for (byte type = source.readByte(); type != 0; type = source.readByte()) {
			String key = m_130277_();
			tag.values.put(key, switch (type) {
				case 1 -> source.readByte();
				case 3 -> source.readInt();
				case 4 -> source.readLong();
				case 5 -> source.readFloat();
				case 6 -> source.readDouble();
				case 8 -> m_130277_();
				default -> m_130260_();
			});
		}
		return tag;
	}
}
