package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeSigner: FfiConverter<Signer, Pointer> {
    override fun lower(value: Signer): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Signer {
        return Signer(value)
    }

    override fun read(buf: ByteBuffer): Signer {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * A Signer always costs 8 bytes in a buffer, whatever it wraps, since only its handle is
     * written.
     */
    override fun allocationSize(value: Signer) = 8UL

    override fun write(value: Signer, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
