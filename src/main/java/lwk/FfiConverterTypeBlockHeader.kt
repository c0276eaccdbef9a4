package lwk

import com.sun.jna.Pointer

/**
 * The object crosses inside buffers as its raw pointer, stored as one long.
 */
public object FfiConverterTypeBlockHeader: FfiConverter<BlockHeader, Pointer> {
    override fun lower(value: BlockHeader): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): BlockHeader {
        return BlockHeader(value)
    }

    override fun read(buf: ByteBuffer): BlockHeader {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, matching the long written below, whatever header it points at.
     */
    override fun allocationSize(value: BlockHeader) = 8UL

    override fun write(value: BlockHeader, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
