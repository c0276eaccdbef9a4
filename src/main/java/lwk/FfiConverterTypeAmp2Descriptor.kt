/*
 * Converts Amp2Descriptor to and from a native pointer.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp2Descriptor : FfiConverter<Amp2Descriptor, Pointer> {
    override fun lower(value: Amp2Descriptor): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Amp2Descriptor = Amp2Descriptor(value)

    /**
     * Reads the long that write stored, turns it back into a pointer and wraps it through lift.
     */
    override fun read(buf: ByteBuffer): Amp2Descriptor = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Amp2Descriptor) = 8.toULong()

    override fun write(value: Amp2Descriptor, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
