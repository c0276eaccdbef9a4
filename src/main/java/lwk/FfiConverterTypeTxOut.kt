package lwk

import com.sun.jna.Pointer

/**
 * Converts TxOut by handle: lower and write clone it, while lift and read wrap a received one.
 */
public object FfiConverterTypeTxOut: FfiConverter<TxOut, Pointer> {
    override fun lower(value: TxOut): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): TxOut {
        return TxOut(value)
    }

    override fun read(buf: ByteBuffer): TxOut {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: TxOut) = 8UL

    override fun write(value: TxOut, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
