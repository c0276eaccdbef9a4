package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeTransaction: FfiConverter<Transaction, Pointer> {
    override fun lower(value: Transaction): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Transaction {
        return Transaction(value)
    }

    /**
     * Reading does not clone. The handle in the buffer becomes the new Transaction's own, wrapped
     * by lift.
     */
    override fun read(buf: ByteBuffer): Transaction {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: Transaction) = 8UL

    override fun write(value: Transaction, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
