/*
 * Encodes a WaterfallsSubscriptionTip as height, blockHash and timestamp in that fixed order.
 * allocationSize sums the three field sizes so the space it reports matches what write emits.
 */
package lwk

public object FfiConverterTypeWaterfallsSubscriptionTip: FfiConverterRustBuffer<WaterfallsSubscriptionTip> {
    override fun read(buf: ByteBuffer): WaterfallsSubscriptionTip {
        // The two UInt reads are told apart only by their position: the first becomes height and
        // the last becomes timestamp, exactly as write stores them.
        return WaterfallsSubscriptionTip(
            FfiConverterUInt.read(buf),
            FfiConverterString.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: WaterfallsSubscriptionTip) = (
            FfiConverterUInt.allocationSize(value.height) +
            FfiConverterString.allocationSize(value.blockHash) +
            FfiConverterUInt.allocationSize(value.timestamp)
    )

    override fun write(value: WaterfallsSubscriptionTip, buf: ByteBuffer) {
            FfiConverterUInt.write(value.height, buf)
            FfiConverterString.write(value.blockHash, buf)
            FfiConverterUInt.write(value.timestamp, buf)
    }
}
