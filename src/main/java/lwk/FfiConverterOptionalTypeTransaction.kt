/*
 * Lets a Transaction be null in buffer transfers, using a one-byte tag before the
 * FfiConverterTypeTransaction encoding; read, size and write all share this layout.
 */
package lwk

public object FfiConverterOptionalTypeTransaction: FfiConverterRustBuffer<Transaction?> {
    override fun read(buf: ByteBuffer): Transaction? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTransaction.read(buf)
    }

    override fun allocationSize(value: Transaction?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTransaction.allocationSize(value)
        }
    }

    override fun write(value: Transaction?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The 1 tag signals that the Transaction bytes written next must be decoded.
            buf.put(1)
            FfiConverterTypeTransaction.write(value, buf)
        }
    }
}
