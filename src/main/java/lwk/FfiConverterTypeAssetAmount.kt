/*
 * Converts AssetAmount to a pointer and back.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAssetAmount : FfiConverter<AssetAmount, Pointer> {
    override fun lower(value: AssetAmount): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): AssetAmount = AssetAmount(value)

    override fun read(buf: ByteBuffer): AssetAmount = lift(buf.getLong().toPointer())

    override fun allocationSize(value: AssetAmount) = 8.toULong()

    /**
     * Writes the pointer from lower as one long, the eight bytes allocationSize reports, which
     * read later takes back.
     */
    override fun write(value: AssetAmount, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
