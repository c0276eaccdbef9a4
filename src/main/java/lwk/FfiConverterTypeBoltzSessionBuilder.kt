/*
 * Serializes a BoltzSessionBuilder record field by field into a byte buffer and rebuilds it from
 * one. Read, allocationSize and write each walk the same thirteen fields in the same sequence,
 * handing every field to its type's converter, including the optional, pointer-backed and
 * foreign-link fields.
 */
package lwk

/**
 * Fields are written one after another, in declaration order.
 */
public object FfiConverterTypeBoltzSessionBuilder: FfiConverterRustBuffer<BoltzSessionBuilder> {
    override fun read(buf: ByteBuffer): BoltzSessionBuilder {
        // Arguments are positional, so the read order must match both the write order and the
        // constructor's parameter order. Several fields share a converter (two OptionalULong,
        // three OptionalString, two Boolean), so a swap would not fail but would silently hand
        // values to the wrong field.
        return BoltzSessionBuilder(
            FfiConverterTypeNetwork.read(buf),
            FfiConverterTypeAnyClient.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalTypeMnemonic.read(buf),
            FfiConverterOptionalTypeLogging.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalUInt.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalTypeForeignStoreLink.read(buf),
        )
    }

    /**
     * The sum must equal the bytes write emits. Network alone adds 8 bytes because its converter
     * writes a pointer handle, and any mismatch leaves the buffer sized wrongly for what is
     * written.
     */
    override fun allocationSize(value: BoltzSessionBuilder) = (
            FfiConverterTypeNetwork.allocationSize(value.`network`) +
            FfiConverterTypeAnyClient.allocationSize(value.`client`) +
            FfiConverterOptionalULong.allocationSize(value.`timeout`) +
            FfiConverterOptionalTypeMnemonic.allocationSize(value.`mnemonic`) +
            FfiConverterOptionalTypeLogging.allocationSize(value.`logging`) +
            FfiConverterBoolean.allocationSize(value.`polling`) +
            FfiConverterOptionalULong.allocationSize(value.`timeoutAdvance`) +
            FfiConverterOptionalUInt.allocationSize(value.`nextIndexToUse`) +
            FfiConverterOptionalString.allocationSize(value.`referralId`) +
            FfiConverterOptionalString.allocationSize(value.`apiUrl`) +
            FfiConverterOptionalString.allocationSize(value.`bitcoinElectrumClientUrl`) +
            FfiConverterBoolean.allocationSize(value.`randomPreimages`) +
            FfiConverterOptionalTypeForeignStoreLink.allocationSize(value.`store`)
    )

    override fun write(value: BoltzSessionBuilder, buf: ByteBuffer) {
        // Network is written as the handle that lower returns from uniffiClonePointer, not as its
        // contents.
        FfiConverterTypeNetwork.write(value.`network`, buf)
        FfiConverterTypeAnyClient.write(value.`client`, buf)
        FfiConverterOptionalULong.write(value.`timeout`, buf)
        FfiConverterOptionalTypeMnemonic.write(value.`mnemonic`, buf)
        FfiConverterOptionalTypeLogging.write(value.`logging`, buf)
        FfiConverterBoolean.write(value.`polling`, buf)
        FfiConverterOptionalULong.write(value.`timeoutAdvance`, buf)
        FfiConverterOptionalUInt.write(value.`nextIndexToUse`, buf)
        FfiConverterOptionalString.write(value.`referralId`, buf)
        FfiConverterOptionalString.write(value.`apiUrl`, buf)
        FfiConverterOptionalString.write(value.`bitcoinElectrumClientUrl`, buf)
        FfiConverterBoolean.write(value.`randomPreimages`, buf)
        FfiConverterOptionalTypeForeignStoreLink.write(value.`store`, buf)
    }
}
