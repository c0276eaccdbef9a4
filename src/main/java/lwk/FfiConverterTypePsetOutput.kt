package lwk

import com.sun.jna.Pointer

public object FfiConverterTypePsetOutput: FfiConverter<PsetOutput, Pointer> {
    override fun lower(value: PsetOutput): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): PsetOutput {
        return PsetOutput(value)
    }

    /**
     * Reads the 8-byte handle that write put and wraps it. The buffer must hold a handle of this
     * type at this position.
     */
    override fun read(buf: ByteBuffer): PsetOutput {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: PsetOutput) = 8UL

    override fun write(value: PsetOutput, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
