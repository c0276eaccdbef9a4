/*
 * Passes Logging objects across the native boundary: lower stores the Kotlin object in handleMap
 * and sends its handle as a pointer, while lift wraps an incoming pointer in LoggingImpl.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeLogging: FfiConverter<Logging, Pointer> {
    /**
     * Every lower call inserts into this shared map, and write sends the handle it returns as the
     * 8-byte long.
     */
    internal val handleMap = UniffiHandleMap<Logging>()

    override fun lower(value: Logging): Pointer {
        return handleMap.insert(value).toPointer()
    }

     override fun lift(value: Pointer): Logging {
         return LoggingImpl(value)
     }

    override fun read(buf: ByteBuffer): Logging {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: Logging) = 8UL

    override fun write(value: Logging, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
