/*
 * Encodes a nullable Float in a byte buffer as a one-byte presence tag followed, when present, by
 * the Float encoding; read, write and allocationSize all keep that same layout.
 */
package lwk

public object FfiConverterOptionalFloat: FfiConverterRustBuffer<Float?> {
    override fun read(buf: ByteBuffer): Float? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterFloat.read(buf)
    }

    override fun allocationSize(value: Float?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // A present value takes 1 + 4 = 5 bytes.
            return 1UL + FfiConverterFloat.allocationSize(value)
        }
    }

    override fun write(value: Float?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterFloat.write(value, buf)
        }
    }
}
