/*
 * Encodes a nullable WaterfallsSubscriptionTip as a one-byte tag: 0 for null, or 1 followed by the
 * inner converter's encoding.
 */
package lwk

public object FfiConverterOptionalTypeWaterfallsSubscriptionTip: FfiConverterRustBuffer<WaterfallsSubscriptionTip?> {
    override fun read(buf: ByteBuffer): WaterfallsSubscriptionTip? {
        // Only a 0 tag means null; any other tag byte is read as a present value.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeWaterfallsSubscriptionTip.read(buf)
    }

    override fun allocationSize(value: WaterfallsSubscriptionTip?): ULong {
        if (value == null) {
            // A null value needs only the tag byte.
            return 1UL
        } else {
            return 1UL + FfiConverterTypeWaterfallsSubscriptionTip.allocationSize(value)
        }
    }

    override fun write(value: WaterfallsSubscriptionTip?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeWaterfallsSubscriptionTip.write(value, buf)
        }
    }
}
