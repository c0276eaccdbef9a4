/*
 * Moves AddressResult objects as native pointers, and stores each in a buffer as one 8-byte long,
 * hence the fixed allocationSize; read rebuilds the object by lifting that pointer.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAddressResult: FfiConverter<AddressResult, Pointer> {
    override fun lower(value: AddressResult): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): AddressResult {
        return AddressResult(value)
    }

    override fun read(buf: ByteBuffer): AddressResult {
        return lift(toPointer(buf.getLong()))
    }

    override fun allocationSize(value: AddressResult) = 8UL

    override fun write(value: AddressResult, buf: ByteBuffer) {
        buf.putLong(toLong(lower(value)))
    }
}
