package lwk

public object FfiConverterTypeWaterfallsSubscriptionTip: FfiConverterRustBuffer<WaterfallsSubscriptionTip> {
    override fun read(buffer: ByteBuffer): WaterfallsSubscriptionTip {
        // height and timestamp share a type, so swapping them would still compile but silently mix
        // them up.
        return WaterfallsSubscriptionTip(
            FfiConverterUInt.read(buffer),
            FfiConverterString.read(buffer),
            FfiConverterUInt.read(buffer),
        )
    }

    /**
     * 8 bytes for the two UInts plus whatever blockHash needs.
     */
    override fun allocationSize(value: WaterfallsSubscriptionTip) = (
            FfiConverterUInt.allocationSize(value.height) +
            FfiConverterString.allocationSize(value.blockHash) +
            FfiConverterUInt.allocationSize(value.timestamp)
    )

    override fun write(value: WaterfallsSubscriptionTip, buffer: ByteBuffer) {
            FfiConverterUInt.write(value.height, buffer)
            FfiConverterString.write(value.blockHash, buffer)
            FfiConverterUInt.write(value.timestamp, buffer)
    }
}
