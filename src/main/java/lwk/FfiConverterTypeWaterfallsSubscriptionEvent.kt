/*
 * Encodes a WaterfallsSubscriptionEvent as its kind string followed by its optional tip, using the
 * string converter and the optional-tip converter.
 */
package lwk

public object FfiConverterTypeWaterfallsSubscriptionEvent: FfiConverterRustBuffer<WaterfallsSubscriptionEvent> {
    /**
     * Fields are read in write's order, kind then tip. Changing one order without the other would
     * decode the tip from the string's bytes.
     */
    override fun read(buf: ByteBuffer): WaterfallsSubscriptionEvent {
        return WaterfallsSubscriptionEvent(
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeWaterfallsSubscriptionTip.read(buf),
        )
    }

    override fun allocationSize(value: WaterfallsSubscriptionEvent) = (
            FfiConverterString.allocationSize(value.kind) +
            FfiConverterOptionalTypeWaterfallsSubscriptionTip.allocationSize(value.tip)
    )

    override fun write(value: WaterfallsSubscriptionEvent, buf: ByteBuffer) {
            FfiConverterString.write(value.kind, buf)
            FfiConverterOptionalTypeWaterfallsSubscriptionTip.write(value.tip, buf)
    }
}
