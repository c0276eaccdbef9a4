/*
 * Round-trips a LiquidBip21 record through a byte buffer as an address, an asset string and an
 * optional satoshi amount. Read, allocationSize and write all follow that one order.
 */
package lwk

/**
 * Fields are written one after another, in declaration order.
 */
public object FfiConverterTypeLiquidBip21: FfiConverterRustBuffer<LiquidBip21> {
    override fun read(buf: ByteBuffer): LiquidBip21 {
        // Arguments reach the constructor by position, and reordering them without the same change
        // in write misreads every later byte.
        return LiquidBip21(
            FfiConverterTypeAddress.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalULong.read(buf),
        )
    }

    override fun allocationSize(value: LiquidBip21) = (
            FfiConverterTypeAddress.allocationSize(value.`address`) +
            FfiConverterString.allocationSize(value.`asset`) +
            FfiConverterOptionalULong.allocationSize(value.`satoshi`)
    )

    override fun write(value: LiquidBip21, buf: ByteBuffer) {
        FfiConverterTypeAddress.write(value.`address`, buf)
        FfiConverterString.write(value.`asset`, buf)
        FfiConverterOptionalULong.write(value.`satoshi`, buf)
    }
}
