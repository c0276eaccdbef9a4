package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeTxIn: FfiConverter<TxIn, Pointer> {
    override fun lower(value: TxIn): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): TxIn {
        return TxIn(value)
    }

    /**
     * Mirrors write: one getLong per TxIn, so the read position advances exactly 8 bytes.
     */
    override fun read(buf: ByteBuffer): TxIn {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: TxIn) = 8UL

    override fun write(value: TxIn, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
