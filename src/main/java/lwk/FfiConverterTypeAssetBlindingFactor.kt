/*
 * Converts AssetBlindingFactor to and from a pointer; write and read carry it through a buffer as
 * a single 64-bit long, so allocationSize is always eight bytes.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAssetBlindingFactor : FfiConverter<AssetBlindingFactor, Pointer> {
    override fun lower(value: AssetBlindingFactor): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): AssetBlindingFactor = AssetBlindingFactor(value)

    override fun read(buf: ByteBuffer): AssetBlindingFactor = lift(buf.getLong().toPointer())

    override fun allocationSize(value: AssetBlindingFactor) = 8.toULong()

    override fun write(value: AssetBlindingFactor, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
