/*
 * Maps WolletDescriptor objects to native pointers and back, and read and write carry that pointer
 * through a ByteBuffer as a Long by reusing lift and lower.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWolletDescriptor: FfiConverter<WolletDescriptor, Pointer> {
    override fun lower(value: WolletDescriptor): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): WolletDescriptor {
        return WolletDescriptor(value)
    }

    override fun read(buf: ByteBuffer): WolletDescriptor {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * It is fixed at 8 to match the Long that write and read move.
     */
    override fun allocationSize(value: WolletDescriptor) = 8UL

    override fun write(value: WolletDescriptor, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
