/*
 * Serializes a Quote record of six unsigned longs (amounts, fees and limits) into a byte buffer
 * and rebuilds it. Read, allocationSize and write all use the order sendAmount, receiveAmount,
 * networkFee, boltzFee, min, max.
 */
package lwk

/**
 * Fields are written one after another, in declaration order.
 */
public object FfiConverterTypeQuote: FfiConverterRustBuffer<Quote> {
    override fun read(buf: ByteBuffer): Quote {
        // All six fields share one converter, so nothing in the bytes marks which is which. Only
        // position decides, and a misordered argument here silently exchanges amounts.
        return Quote(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: Quote) = (
            FfiConverterULong.allocationSize(value.`sendAmount`) +
            FfiConverterULong.allocationSize(value.`receiveAmount`) +
            FfiConverterULong.allocationSize(value.`networkFee`) +
            FfiConverterULong.allocationSize(value.`boltzFee`) +
            FfiConverterULong.allocationSize(value.`min`) +
            FfiConverterULong.allocationSize(value.`max`)
    )

    override fun write(value: Quote, buf: ByteBuffer) {
        FfiConverterULong.write(value.`sendAmount`, buf)
        FfiConverterULong.write(value.`receiveAmount`, buf)
        FfiConverterULong.write(value.`networkFee`, buf)
        FfiConverterULong.write(value.`boltzFee`, buf)
        FfiConverterULong.write(value.`min`, buf)
        FfiConverterULong.write(value.`max`, buf)
    }
}
