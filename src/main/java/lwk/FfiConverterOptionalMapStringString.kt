/*
 * Encodes a nullable string map as a one-byte tag, 0 for null and 1 otherwise, followed by the
 * map's own encoding from FfiConverterMapStringString when the tag is 1.
 */
package lwk

public object FfiConverterOptionalMapStringString: FfiConverterRustBuffer<Map<String, String>?> {
    override fun read(buf: ByteBuffer): Map<String, String>? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        // Any non-zero tag is taken as present, not just 1.
        return FfiConverterMapStringString.read(buf)
    }

    override fun allocationSize(value: Map<String, String>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterMapStringString.allocationSize(value)
        }
    }

    override fun write(value: Map<String, String>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterMapStringString.write(value, buf)
        }
    }
}
