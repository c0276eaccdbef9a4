package lwk

import com.sun.jna.Pointer

/**
 * The object crosses inside buffers as its raw pointer, stored as one long.
 */
public object FfiConverterTypeContract: FfiConverter<Contract, Pointer> {
    override fun lower(value: Contract): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Contract {
        return Contract(value)
    }

    override fun read(buf: ByteBuffer): Contract {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8, matching the single long that write puts and read takes.
     */
    override fun allocationSize(value: Contract) = 8UL

    override fun write(value: Contract, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
