/*
 * Converts PaymentKind values to and from buffer tags through the entries list.
 */
package lwk

/**
 * Written as a 4-byte Int: the variant's ordinal plus one.
 */
public object FfiConverterTypePaymentKind: FfiConverterRustBuffer<PaymentKind> {
    override fun read(buf: ByteBuffer) = try {
        // Tag 1 gives entries[0]. A tag of 0 or above the entry count is rethrown as
        // RuntimeException.
        PaymentKind.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: PaymentKind) = 4UL

    override fun write(value: PaymentKind, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
