/*
 * Converts an ElectrumClientBuilder record to and from a byte buffer, handing each field to its
 * own converter. read, write and allocationSize must all take the fields in the same order (url,
 * timeout, token provider, plaintext flag), or decoding misaligns.
 */
package lwk

public object FfiConverterTypeElectrumClientBuilder: FfiConverterRustBuffer<ElectrumClientBuilder> {
    override fun read(buf: ByteBuffer): ElectrumClientBuilder {
        // Arguments are positional, so the read order must also match the constructor's
        // parameters.
        return ElectrumClientBuilder(
            FfiConverterString.read(buf),
            FfiConverterOptionalUByte.read(buf),
            FfiConverterOptionalTypeTokenProvider.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Summing each field's size gives exactly the bytes write emits.
     */
    override fun allocationSize(value: ElectrumClientBuilder) = (
            FfiConverterString.allocationSize(value.`url`) +
            FfiConverterOptionalUByte.allocationSize(value.`timeout`) +
            FfiConverterOptionalTypeTokenProvider.allocationSize(value.`tokenProvider`) +
            FfiConverterBoolean.allocationSize(value.`allowPlaintextWithToken`)
    )

    override fun write(value: ElectrumClientBuilder, buf: ByteBuffer) {
        FfiConverterString.write(value.`url`, buf)
        FfiConverterOptionalUByte.write(value.`timeout`, buf)
        FfiConverterOptionalTypeTokenProvider.write(value.`tokenProvider`, buf)
        FfiConverterBoolean.write(value.`allowPlaintextWithToken`, buf)
    }
}
