/*
 * Amp0Pset travels as one pointer; in a buffer, write puts it as a long through lower and read
 * takes that long back through lift.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp0Pset : FfiConverter<Amp0Pset, Pointer> {
    override fun lower(value: Amp0Pset): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Amp0Pset = Amp0Pset(value)

    override fun read(buf: ByteBuffer): Amp0Pset = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Amp0Pset) = 8.toULong()

    override fun write(value: Amp0Pset, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
