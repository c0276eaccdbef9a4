package lwk

/**
 * Written as a 4-byte Int: the variant's ordinal plus one.
 */
public object FfiConverterTypeSwapAsset: FfiConverterRustBuffer<SwapAsset> {
    override fun read(buf: ByteBuffer) = try {
        // A tag of zero, a negative tag, or one past the last variant falls outside entries and is
        // rethrown below.
        SwapAsset.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: SwapAsset) = 4UL

    override fun write(value: SwapAsset, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
