/*
 * Amp2 crosses as a pointer: lower takes uniffiClonePointer(), lift wraps one, and buffers hold it
 * as one eight-byte long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp2 : FfiConverter<Amp2, Pointer> {
    override fun lower(value: Amp2): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Amp2 = Amp2(value)

    override fun read(buf: ByteBuffer): Amp2 = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Amp2) = 8.toULong()

    override fun write(value: Amp2, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
