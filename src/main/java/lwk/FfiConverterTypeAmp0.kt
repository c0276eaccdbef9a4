/*
 * Converts Amp0 objects to and from native pointers, writing the pointer from lower into a buffer
 * as a long and reading it back through lift.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp0: FfiConverter<Amp0, Pointer> {
    override fun lower(value: Amp0): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Amp0 {
        return Amp0(value)
    }

    override fun read(buf: ByteBuffer): Amp0 {
        return lift(toPointer(buf.getLong()))
    }

    override fun allocationSize(value: Amp0) = 8UL

    override fun write(value: Amp0, buf: ByteBuffer) {
        buf.putLong(toLong(lower(value)))
    }
}
