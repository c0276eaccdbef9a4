/*
 * Converts TokenProvider values to and from the byte layout shared with the native side. write
 * puts the tag and then the fields, read takes them back in the same order, and allocationSize
 * must match what write emits.
 */
package lwk

/**
 * Encodes [TokenProvider] like an enum: an Int tag (1 None, 2 Blockstream, 3 Static), then the
 * variant's fields in order.
 */
public object FfiConverterTypeTokenProvider : FfiConverterRustBuffer<TokenProvider> {
    /**
     * Any tag outside 1 to 3, such as 0 or 4, throws instead of guessing a variant.
     */
    override fun read(buf: ByteBuffer): TokenProvider {
        return when (buf.getInt()) {
            1 -> TokenProvider.None
            // The strings are read as url, clientId, clientSecret, which is the order write puts
            // them in.
            2 -> TokenProvider.Blockstream(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
            )
            3 -> TokenProvider.Static(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The tag takes 4 bytes, so None needs 4 and Static needs 4 plus its token's size.
     */
    override fun allocationSize(value: TokenProvider): ULong = when (value) {
        is TokenProvider.None -> 4UL
        is TokenProvider.Blockstream -> (
            4UL +
            FfiConverterString.allocationSize(value.url) +
            FfiConverterString.allocationSize(value.clientId) +
            FfiConverterString.allocationSize(value.clientSecret)
        )
        is TokenProvider.Static -> (
            4UL +
            FfiConverterString.allocationSize(value.token)
        )
    }

    /**
     * Each branch writes its tag first, so read knows how many strings follow.
     */
    override fun write(value: TokenProvider, buf: ByteBuffer) {
        when (value) {
            is TokenProvider.None -> {
                buf.putInt(1)
            }
            is TokenProvider.Blockstream -> {
                buf.putInt(2)
                FfiConverterString.write(value.url, buf)
                FfiConverterString.write(value.clientId, buf)
                FfiConverterString.write(value.clientSecret, buf)
            }
            is TokenProvider.Static -> {
                buf.putInt(3)
                FfiConverterString.write(value.token, buf)
            }
        }
    }
}
