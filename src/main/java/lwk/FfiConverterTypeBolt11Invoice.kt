package lwk

import com.sun.jna.Pointer

/**
 * The object crosses inside buffers as its raw pointer, stored as one long.
 */
public object FfiConverterTypeBolt11Invoice: FfiConverter<Bolt11Invoice, Pointer> {
    override fun lower(value: Bolt11Invoice): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Bolt11Invoice {
        return Bolt11Invoice(value)
    }

    override fun read(buf: ByteBuffer): Bolt11Invoice {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, matching the long written below, whatever invoice it refers to.
     */
    override fun allocationSize(value: Bolt11Invoice) = 8UL

    override fun write(value: Bolt11Invoice, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
