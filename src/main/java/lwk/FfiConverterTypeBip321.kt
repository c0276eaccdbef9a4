package lwk

import com.sun.jna.Pointer

/**
 * The object crosses inside buffers as its raw pointer, stored as one long.
 */
public object FfiConverterTypeBip321: FfiConverter<Bip321, Pointer> {
    override fun lower(value: Bip321): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Bip321 {
        return Bip321(value)
    }

    override fun read(buf: ByteBuffer): Bip321 {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8, matching the single long that write puts and read takes.
     */
    override fun allocationSize(value: Bip321) = 8UL

    override fun write(value: Bip321, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
