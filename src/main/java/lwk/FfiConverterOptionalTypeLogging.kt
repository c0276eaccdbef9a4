/*
 * Gives Logging an optional encoding: a tag byte of 0 for null, or 1 followed by the value written
 * by FfiConverterTypeLogging.
 */
package lwk

public object FfiConverterOptionalTypeLogging: FfiConverterRustBuffer<Logging?> {
    override fun read(buf: ByteBuffer): Logging? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        // Only a 0 tag returns null, so any other byte value is decoded as a Logging.
        return FfiConverterTypeLogging.read(buf)
    }

    override fun allocationSize(value: Logging?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLogging.allocationSize(value)
        }
    }

    override fun write(value: Logging?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLogging.write(value, buf)
        }
    }
}
