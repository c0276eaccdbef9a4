/*
 * Converts LoggingLink objects to native pointers and back; unlike Logging, lower uses the
 * object's own uniffiClonePointer result instead of a handle map.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeLoggingLink: FfiConverter<LoggingLink, Pointer> {

    override fun lower(value: LoggingLink): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): LoggingLink {
        return LoggingLink(value)
    }

    override fun read(buf: ByteBuffer): LoggingLink {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: LoggingLink) = 8UL

    /**
     * Writes the pointer from lower as one long, the same 8 bytes that allocationSize reports and
     * read consumes.
     */
    override fun write(value: LoggingLink, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
