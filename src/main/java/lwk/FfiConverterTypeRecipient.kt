package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeRecipient: FfiConverter<Recipient, Pointer> {
    override fun lower(value: Recipient): Pointer = value.uniffiClonePointer()

    /**
     * Wraps a handle received from native code. The returned object is the one later lowering
     * clones from.
     */
    override fun lift(value: Pointer): Recipient {
        return Recipient(value)
    }

    override fun read(buf: ByteBuffer): Recipient {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: Recipient) = 8UL

    override fun write(value: Recipient, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
