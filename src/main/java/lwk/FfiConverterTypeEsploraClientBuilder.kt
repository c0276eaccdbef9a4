/*
 * Serializes an EsploraClientBuilder record into a byte buffer and rebuilds it, with read,
 * allocationSize and write covering the same eight fields in one fixed sequence. Each field goes
 * through its own converter, from the URL string through optional integers and the optional header
 * map to the optional token provider.
 */
package lwk

public object FfiConverterTypeEsploraClientBuilder: FfiConverterRustBuffer<EsploraClientBuilder> {
    /**
     * Fields are read in the order write emits them.
     */
    override fun read(buf: ByteBuffer): EsploraClientBuilder {
        // Values go to the constructor by position. waterfalls and utxoOnly share the Boolean
        // converter, so misplacing one would go unnoticed at runtime.
        return EsploraClientBuilder(
            FfiConverterString.read(buf),
            FfiConverterTypeNetwork.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalUInt.read(buf),
            FfiConverterOptionalUByte.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalMapStringString.read(buf),
            FfiConverterOptionalTypeTokenProvider.read(buf),
        )
    }

    /**
     * Network counts 8 bytes because its converter writes a pointer handle. The other fields vary
     * with their values.
     */
    override fun allocationSize(value: EsploraClientBuilder) = (
            FfiConverterString.allocationSize(value.`baseUrl`) +
            FfiConverterTypeNetwork.allocationSize(value.`network`) +
            FfiConverterBoolean.allocationSize(value.`waterfalls`) +
            FfiConverterOptionalUInt.allocationSize(value.`concurrency`) +
            FfiConverterOptionalUByte.allocationSize(value.`timeout`) +
            FfiConverterBoolean.allocationSize(value.`utxoOnly`) +
            FfiConverterOptionalMapStringString.allocationSize(value.`headers`) +
            FfiConverterOptionalTypeTokenProvider.allocationSize(value.`tokenProvider`)
    )

    override fun write(value: EsploraClientBuilder, buf: ByteBuffer) {
        FfiConverterString.write(value.`baseUrl`, buf)
        FfiConverterTypeNetwork.write(value.`network`, buf)
        FfiConverterBoolean.write(value.`waterfalls`, buf)
        FfiConverterOptionalUInt.write(value.`concurrency`, buf)
        FfiConverterOptionalUByte.write(value.`timeout`, buf)
        FfiConverterBoolean.write(value.`utxoOnly`, buf)
        FfiConverterOptionalMapStringString.write(value.`headers`, buf)
        FfiConverterOptionalTypeTokenProvider.write(value.`tokenProvider`, buf)
    }
}
