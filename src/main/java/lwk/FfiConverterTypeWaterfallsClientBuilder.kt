/*
 * Serializes a WaterfallsClientBuilder as a flat record in a buffer, one field at a time through
 * each field's own converter. write emits baseUrl, network, concurrency, timeout, utxoOnly,
 * headers and tokenProvider in that order, and read takes them back in the same order.
 * allocationSize adds up each field's size so the buffer can be sized before writing.
 */
package lwk

public object FfiConverterTypeWaterfallsClientBuilder: FfiConverterRustBuffer<WaterfallsClientBuilder> {
    override fun read(buf: ByteBuffer): WaterfallsClientBuilder {
        // The arguments are positional, so this sequence must match both the constructor's
        // parameter order and write's order. Reordering either side makes every later field be
        // read from the wrong bytes.
        return WaterfallsClientBuilder(
            FfiConverterString.read(buf),
            FfiConverterTypeNetwork.read(buf),
            FfiConverterOptionalUInt.read(buf),
            FfiConverterOptionalUByte.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalMapStringString.read(buf),
            FfiConverterOptionalTypeTokenProvider.read(buf),
        )
    }

    override fun allocationSize(value: WaterfallsClientBuilder) = (
            FfiConverterString.allocationSize(value.baseUrl) +
            FfiConverterTypeNetwork.allocationSize(value.network) +
            FfiConverterOptionalUInt.allocationSize(value.concurrency) +
            FfiConverterOptionalUByte.allocationSize(value.timeout) +
            FfiConverterBoolean.allocationSize(value.utxoOnly) +
            FfiConverterOptionalMapStringString.allocationSize(value.headers) +
            FfiConverterOptionalTypeTokenProvider.allocationSize(value.tokenProvider)
    )

    override fun write(value: WaterfallsClientBuilder, buf: ByteBuffer) {
            FfiConverterString.write(value.baseUrl, buf)
            FfiConverterTypeNetwork.write(value.network, buf)
            FfiConverterOptionalUInt.write(value.concurrency, buf)
            FfiConverterOptionalUByte.write(value.timeout, buf)
            FfiConverterBoolean.write(value.utxoOnly, buf)
            FfiConverterOptionalMapStringString.write(value.headers, buf)
            FfiConverterOptionalTypeTokenProvider.write(value.tokenProvider, buf)
    }
}
