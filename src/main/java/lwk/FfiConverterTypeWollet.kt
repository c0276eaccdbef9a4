package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWollet: FfiConverter<Wollet, Pointer> {
    override fun lower(value: Wollet): Pointer {
        // Native code receives the pointer from uniffiClonePointer on every call, not the
        // wrapper's own field.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Wollet {
        return Wollet(value)
    }

    override fun read(buf: ByteBuffer): Wollet {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Must match the 8 bytes that getLong and putLong move.
     */
    override fun allocationSize(value: Wollet) = 8UL

    override fun write(value: Wollet, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
