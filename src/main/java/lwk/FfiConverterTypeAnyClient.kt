/*
 * AnyClient is passed as the pointer from uniffiClonePointer(); lift and read both end in the
 * AnyClient constructor, and read first rebuilds the pointer from a long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAnyClient : FfiConverter<AnyClient, Pointer> {
    override fun lower(value: AnyClient): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): AnyClient = AnyClient(value)

    override fun read(buf: ByteBuffer): AnyClient = lift(buf.getLong().toPointer())

    override fun allocationSize(value: AnyClient) = 8.toULong()

    override fun write(value: AnyClient, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
