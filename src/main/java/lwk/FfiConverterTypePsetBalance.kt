package lwk

import com.sun.jna.Pointer

/**
 * The object crosses inside buffers as its raw pointer, stored as one long.
 */
public object FfiConverterTypePsetBalance: FfiConverter<PsetBalance, Pointer> {
    override fun lower(value: PsetBalance): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): PsetBalance {
        return PsetBalance(value)
    }

    override fun read(buf: ByteBuffer): PsetBalance {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, matching the long written below, whatever balance it refers to.
     */
    override fun allocationSize(value: PsetBalance) = 8UL

    override fun write(value: PsetBalance, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
