/*
 * Reads and writes a possibly null WalletTxOut as a tag byte followed, for a non-null value, by
 * the FfiConverterTypeWalletTxOut encoding; the list converter uses it per element.
 */
package lwk

public object FfiConverterOptionalTypeWalletTxOut: FfiConverterRustBuffer<WalletTxOut?> {
    override fun read(buf: ByteBuffer): WalletTxOut? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeWalletTxOut.read(buf)
    }

    override fun allocationSize(value: WalletTxOut?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // A null entry costs 1 byte; a present one costs 1 more than its own size.
            return 1UL + FfiConverterTypeWalletTxOut.allocationSize(value)
        }
    }

    override fun write(value: WalletTxOut?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeWalletTxOut.write(value, buf)
        }
    }
}
