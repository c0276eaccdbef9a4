package lwk

import com.sun.jna.Pointer

/**
 * Invoice moves as an 8-byte pointer; allocationSize stays fixed at 8 because write emits exactly
 * one Long.
 */
public object FfiConverterTypeInvoice: FfiConverter<Invoice, Pointer> {
    override fun lower(value: Invoice): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Invoice = Invoice(value)

    override fun read(buf: ByteBuffer): Invoice {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    // The Rust code always writes pointers as 8 bytes.
    override fun allocationSize(value: Invoice) = 8.toULong()

    override fun write(value: Invoice, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
