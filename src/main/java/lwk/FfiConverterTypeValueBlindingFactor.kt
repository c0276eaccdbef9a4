package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeValueBlindingFactor: FfiConverter<ValueBlindingFactor, Pointer> {
    override fun lower(value: ValueBlindingFactor): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): ValueBlindingFactor {
        return ValueBlindingFactor(value)
    }

    override fun read(buf: ByteBuffer): ValueBlindingFactor {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: ValueBlindingFactor) = 8UL

    /**
     * Writes a newly cloned handle, so each write adds a native reference that whoever lifts the
     * buffer takes over.
     */
    override fun write(value: ValueBlindingFactor, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
