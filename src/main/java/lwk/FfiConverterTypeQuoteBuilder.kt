package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeQuoteBuilder: FfiConverter<QuoteBuilder, Pointer> {
    override fun lower(value: QuoteBuilder): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): QuoteBuilder {
        return QuoteBuilder(value)
    }

    override fun read(buf: ByteBuffer): QuoteBuilder {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: QuoteBuilder) = 8UL

    /**
     * Lowers first, which clones the handle, then writes that clone as the 8-byte Long the reader
     * expects.
     */
    override fun write(value: QuoteBuilder, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
