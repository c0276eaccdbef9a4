/*
 * Maps Amp0LoggedIn to a native pointer and back: lower takes value.uniffiClonePointer(), lift
 * wraps a pointer in a new Amp0LoggedIn, and write and read go through them.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp0LoggedIn : FfiConverter<Amp0LoggedIn, Pointer> {
    override fun lower(value: Amp0LoggedIn): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Amp0LoggedIn = Amp0LoggedIn(value)

    override fun read(buf: ByteBuffer): Amp0LoggedIn = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Amp0LoggedIn) = 8.toULong()

    override fun write(value: Amp0LoggedIn, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
