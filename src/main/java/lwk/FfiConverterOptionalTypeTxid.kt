/*
 * Encodes an optional Txid as a presence byte, 0 for null and 1 for a value, followed by the
 * FfiConverterTypeTxid bytes in the latter case.
 */
package lwk

public object FfiConverterOptionalTypeTxid: FfiConverterRustBuffer<Txid?> {
    override fun read(buf: ByteBuffer): Txid? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTxid.read(buf)
    }

    override fun allocationSize(value: Txid?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // Adds the one tag byte to the size reported for the Txid itself.
            return 1UL + FfiConverterTypeTxid.allocationSize(value)
        }
    }

    override fun write(value: Txid?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTxid.write(value, buf)
        }
    }
}
