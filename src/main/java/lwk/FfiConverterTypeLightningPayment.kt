/*
 * Converts LightningPayment objects to and from native pointers; read and write reuse lift and
 * lower, storing the pointer as an 8-byte long in the ByteBuffer.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeLightningPayment: FfiConverter<LightningPayment, Pointer> {

    override fun lower(value: LightningPayment): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): LightningPayment {
        return LightningPayment(value)
    }

    override fun read(buf: ByteBuffer): LightningPayment {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed at 8 bytes for every object, matching the single long that write puts.
     */
    override fun allocationSize(value: LightningPayment) = 8UL

    override fun write(value: LightningPayment, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
