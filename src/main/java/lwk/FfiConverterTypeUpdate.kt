package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeUpdate: FfiConverter<Update, Pointer> {
    override fun lower(value: Update): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Update {
        return Update(value)
    }

    override fun read(buf: ByteBuffer): Update {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * An Update of any size travels as one 8-byte handle. Its data is not copied into the buffer.
     */
    override fun allocationSize(value: Update) = 8UL

    override fun write(value: Update, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
