package lwk

/**
 * Inside buffers the variant is an i32 from 1, in declaration order.
 */
public object FfiConverterTypeChain: FfiConverterRustBuffer<Chain> {
    /**
     * A 0, or any value past the last variant, throws rather than yielding a variant.
     */
    override fun read(buf: ByteBuffer): Chain = try {
        Chain.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Chain) = 4UL

    override fun write(value: Chain, buf: ByteBuffer) {
        // The first variant is written as 1.
        buf.putInt(value.ordinal + 1)
    }
}
