/*
 * Converts PaymentState values to and from 4-byte buffer tags via entries.
 */
package lwk

/**
 * Written as a 4-byte Int: the variant's ordinal plus one.
 */
public object FfiConverterTypePaymentState: FfiConverterRustBuffer<PaymentState> {
    override fun read(buf: ByteBuffer) = try {
        PaymentState.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: PaymentState) = 4UL

    override fun write(value: PaymentState, buf: ByteBuffer) {
        // Adding or reordering variants shifts these tags. For example, the third variant writes
        // 3.
        buf.putInt(value.ordinal + 1)
    }
}
