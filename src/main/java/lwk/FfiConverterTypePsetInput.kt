package lwk

import com.sun.jna.Pointer

public object FfiConverterTypePsetInput: FfiConverter<PsetInput, Pointer> {
    override fun lower(value: PsetInput): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): PsetInput {
        return PsetInput(value)
    }

    override fun read(buf: ByteBuffer): PsetInput {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8, because the value is sent as its native handle rather than field by field, so its
     * contents never affect the size.
     */
    override fun allocationSize(value: PsetInput) = 8UL

    override fun write(value: PsetInput, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
