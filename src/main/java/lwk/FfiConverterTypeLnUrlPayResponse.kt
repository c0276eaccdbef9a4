/*
 * Round-trips an LnUrlPayResponse through a byte buffer in a fixed order: the callback string, the
 * minimum and maximum sendable amounts as unsigned longs, then the metadata string. Read,
 * allocationSize and write all share this order.
 */
package lwk

/**
 * Fields are written one after another, in declaration order.
 */
public object FfiConverterTypeLnUrlPayResponse: FfiConverterRustBuffer<LnUrlPayResponse> {
    override fun read(buf: ByteBuffer): LnUrlPayResponse {
        // minSendable and maxSendable use the same converter, so swapping their positions would
        // not fail but would exchange the two limits.
        return LnUrlPayResponse(
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: LnUrlPayResponse) = (
            FfiConverterString.allocationSize(value.`callback`) +
            FfiConverterULong.allocationSize(value.`minSendable`) +
            FfiConverterULong.allocationSize(value.`maxSendable`) +
            FfiConverterString.allocationSize(value.`metadata`)
    )

    override fun write(value: LnUrlPayResponse, buf: ByteBuffer) {
        FfiConverterString.write(value.`callback`, buf)
        FfiConverterULong.write(value.`minSendable`, buf)
        FfiConverterULong.write(value.`maxSendable`, buf)
        FfiConverterString.write(value.`metadata`, buf)
    }
}
