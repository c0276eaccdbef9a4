/*
 * Bip crosses as a native pointer, written to and read from buffers as one eight-byte long through
 * lower and lift.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeBip : FfiConverter<Bip, Pointer> {
    override fun lower(value: Bip): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Bip = Bip(value)

    override fun read(buf: ByteBuffer): Bip = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Bip) = 8.toULong()

    override fun write(value: Bip, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
