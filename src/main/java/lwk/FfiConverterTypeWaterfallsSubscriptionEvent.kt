package lwk

public object FfiConverterTypeWaterfallsSubscriptionEvent: FfiConverterRustBuffer<WaterfallsSubscriptionEvent> {
    override fun read(buffer: ByteBuffer): WaterfallsSubscriptionEvent {
        // Reads kind before tip, the same order write uses. Swapping only one side misaligns every
        // later field in the buffer.
        return WaterfallsSubscriptionEvent(
            FfiConverterString.read(buffer),
            FfiConverterOptionalTypeWaterfallsSubscriptionTip.read(buffer),
        )
    }

    override fun allocationSize(value: WaterfallsSubscriptionEvent) = (
            FfiConverterString.allocationSize(value.kind) +
            FfiConverterOptionalTypeWaterfallsSubscriptionTip.allocationSize(value.tip)
    )

    override fun write(value: WaterfallsSubscriptionEvent, buffer: ByteBuffer) {
            FfiConverterString.write(value.kind, buffer)
            FfiConverterOptionalTypeWaterfallsSubscriptionTip.write(value.tip, buffer)
    }
}
