/*
 * Encodes a Bip21 that may be null: one tag byte, then the FfiConverterTypeBip21 encoding only
 * when a value is present.
 */
package lwk

public object FfiConverterOptionalTypeBip21: FfiConverterRustBuffer<Bip21?> {
    override fun read(buf: ByteBuffer): Bip21? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeBip21.read(buf)
    }

    override fun allocationSize(value: Bip21?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeBip21.allocationSize(value)
        }
    }

    override fun write(value: Bip21?, buf: ByteBuffer) {
        if (value == null) {
            // Null is written as the single byte 0, matching the 1UL that allocationSize returns
            // for it.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeBip21.write(value, buf)
        }
    }
}
