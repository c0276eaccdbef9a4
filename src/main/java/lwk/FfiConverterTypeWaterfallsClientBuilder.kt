package lwk

public object FfiConverterTypeWaterfallsClientBuilder: FfiConverterRustBuffer<WaterfallsClientBuilder> {
    /**
     * Fields are read in the order write emits them and passed by position, so the constructor
     * parameter order must match as well.
     */
    override fun read(buffer: ByteBuffer): WaterfallsClientBuilder {
        return WaterfallsClientBuilder(
            FfiConverterString.read(buffer),
            FfiConverterTypeNetwork.read(buffer),
            FfiConverterOptionalUInt.read(buffer),
            FfiConverterOptionalUByte.read(buffer),
            FfiConverterBoolean.read(buffer),
            FfiConverterOptionalMapStringString.read(buffer),
            FfiConverterOptionalTypeTokenProvider.read(buffer),
        )
    }

    /**
     * Must equal the bytes write produces. A field added to write but not here leaves the buffer
     * too small.
     */
    override fun allocationSize(value: WaterfallsClientBuilder) = (
            FfiConverterString.allocationSize(value.baseUrl) +
            FfiConverterTypeNetwork.allocationSize(value.network) +
            FfiConverterOptionalUInt.allocationSize(value.concurrency) +
            FfiConverterOptionalUByte.allocationSize(value.timeout) +
            FfiConverterBoolean.allocationSize(value.utxoOnly) +
            FfiConverterOptionalMapStringString.allocationSize(value.headers) +
            FfiConverterOptionalTypeTokenProvider.allocationSize(value.tokenProvider)
    )

    override fun write(value: WaterfallsClientBuilder, buffer: ByteBuffer) {
            // baseUrl goes first. Reordering any line here misreads every later field on the
            // reading side.
            FfiConverterString.write(value.baseUrl, buffer)
            FfiConverterTypeNetwork.write(value.network, buffer)
            FfiConverterOptionalUInt.write(value.concurrency, buffer)
            FfiConverterOptionalUByte.write(value.timeout, buffer)
            FfiConverterBoolean.write(value.utxoOnly, buffer)
            FfiConverterOptionalMapStringString.write(value.headers, buffer)
            FfiConverterOptionalTypeTokenProvider.write(value.tokenProvider, buffer)
    }
}
