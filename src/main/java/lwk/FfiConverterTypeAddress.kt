/*
 * Passes Address objects as native pointers: lift wraps a pointer, lower takes uniffiClonePointer,
 * and read and write carry the pointer as an 8-byte long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAddress: FfiConverter<Address, Pointer> {
    override fun lower(value: Address): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Address {
        return Address(value)
    }

    override fun read(buf: ByteBuffer): Address {
        return lift(toPointer(buf.getLong()))
    }

    override fun allocationSize(value: Address) = 8UL

    override fun write(value: Address, buf: ByteBuffer) {
        buf.putLong(toLong(lower(value)))
    }
}
