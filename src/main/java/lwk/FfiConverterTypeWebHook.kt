package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWebHook: FfiConverter<WebHook, Pointer> {
    /**
     * Clones the handle so this WebHook stays usable after native code takes ownership of the
     * copy.
     */
    override fun lower(value: WebHook): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): WebHook {
        return WebHook(value)
    }

    override fun read(buf: ByteBuffer): WebHook {
        // Pointers are read as 8-byte longs.
        return lift((buf.getLong().toPointer()))
    }

    override fun allocationSize(value: WebHook) = 8UL

    override fun write(value: WebHook, buf: ByteBuffer) {
        // Pointers are written as 8-byte longs.
        buf.putLong(lower(value).toLong())
    }
}
