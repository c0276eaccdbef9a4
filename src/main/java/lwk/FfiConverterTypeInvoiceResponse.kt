package lwk

import com.sun.jna.Pointer

/**
 * InvoiceResponse is exchanged by pointer only; read turns the stored Long straight back into a
 * pointer, matching the single putLong in write.
 */
public object FfiConverterTypeInvoiceResponse: FfiConverter<InvoiceResponse, Pointer> {
    override fun lower(value: InvoiceResponse): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): InvoiceResponse = InvoiceResponse(value)

    override fun read(buf: ByteBuffer): InvoiceResponse {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    // The Rust code always writes pointers as 8 bytes.
    override fun allocationSize(value: InvoiceResponse) = 8.toULong()

    override fun write(value: InvoiceResponse, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
