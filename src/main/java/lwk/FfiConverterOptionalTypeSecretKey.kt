/*
 * Handles an optional SecretKey in a byte buffer: a one-byte tag, followed for a non-null key by
 * the bytes from FfiConverterTypeSecretKey.
 */
package lwk

public object FfiConverterOptionalTypeSecretKey: FfiConverterRustBuffer<SecretKey?> {
    override fun read(buf: ByteBuffer): SecretKey? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        // Reached when the tag is non-zero; the remaining key bytes are decoded by the type
        // converter.
        return FfiConverterTypeSecretKey.read(buf)
    }

    override fun allocationSize(value: SecretKey?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSecretKey.allocationSize(value)
        }
    }

    override fun write(value: SecretKey?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSecretKey.write(value, buf)
        }
    }
}
