/*
 * Bip21 is lowered to the pointer from uniffiClonePointer() and lifted by wrapping a pointer in a
 * new Bip21; buffers hold it as a long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeBip21 : FfiConverter<Bip21, Pointer> {
    override fun lower(value: Bip21): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Bip21 = Bip21(value)

    override fun read(buf: ByteBuffer): Bip21 = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Bip21) = 8.toULong()

    override fun write(value: Bip21, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
