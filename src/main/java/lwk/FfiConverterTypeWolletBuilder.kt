/*
 * Converts WolletBuilder objects to and from native pointers, either directly with lift and lower
 * or through a ByteBuffer, where read and write carry the pointer as one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWolletBuilder: FfiConverter<WolletBuilder, Pointer> {
    override fun lower(value: WolletBuilder): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): WolletBuilder {
        return WolletBuilder(value)
    }

    override fun read(buf: ByteBuffer): WolletBuilder {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * This matches the 8-byte Long that write puts and read takes.
     */
    override fun allocationSize(value: WolletBuilder) = 8UL

    override fun write(value: WolletBuilder, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
