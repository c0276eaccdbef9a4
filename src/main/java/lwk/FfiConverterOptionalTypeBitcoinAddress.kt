/*
 * Converts a nullable BitcoinAddress to and from a buffer: a one-byte flag, then the address bytes
 * from FfiConverterTypeBitcoinAddress when the flag is set.
 */
package lwk

public object FfiConverterOptionalTypeBitcoinAddress: FfiConverterRustBuffer<BitcoinAddress?> {
    override fun read(buf: ByteBuffer): BitcoinAddress? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        // A non-zero flag means the address bytes follow, so read delegates for the rest.
        return FfiConverterTypeBitcoinAddress.read(buf)
    }

    override fun allocationSize(value: BitcoinAddress?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeBitcoinAddress.allocationSize(value)
        }
    }

    override fun write(value: BitcoinAddress?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeBitcoinAddress.write(value, buf)
        }
    }
}
