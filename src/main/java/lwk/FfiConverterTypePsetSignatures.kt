package lwk

import com.sun.jna.Pointer

public object FfiConverterTypePsetSignatures: FfiConverter<PsetSignatures, Pointer> {
    /**
     * Each lowering makes a new clone of the handle, so one object can be lowered many times while
     * it is alive.
     */
    override fun lower(value: PsetSignatures): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): PsetSignatures {
        return PsetSignatures(value)
    }

    override fun read(buf: ByteBuffer): PsetSignatures {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: PsetSignatures) = 8UL

    override fun write(value: PsetSignatures, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
