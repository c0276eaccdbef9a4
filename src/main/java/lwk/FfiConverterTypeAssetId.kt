/*
 * Delegates every conversion of an AssetId to FfiConverterString: lifting a whole buffer,
 * lowering, reading, writing and sizing. Its byte form therefore matches a string's exactly.
 */
package lwk

/**
 * An asset id crosses the boundary as the string it is.
 */
public object FfiConverterTypeAssetId: FfiConverter<AssetId, RustBufferStruct.ByValue> {
    override fun lift(value: RustBufferStruct.ByValue): AssetId = FfiConverterString.lift(value)

    override fun read(buf: ByteBuffer): AssetId = FfiConverterString.read(buf)

    override fun lower(value: AssetId): RustBufferStruct.ByValue = FfiConverterString.lower(value)

    override fun allocationSize(value: AssetId): ULong = FfiConverterString.allocationSize(value)

    override fun write(value: AssetId, buf: ByteBuffer) = FfiConverterString.write(value, buf)
}
