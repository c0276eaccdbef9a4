/*
 * Encodes a nullable TokenProvider as a tag byte plus, only when non-null, the
 * FfiConverterTypeTokenProvider encoding, and reads that layout back tag first.
 */
package lwk

public object FfiConverterOptionalTypeTokenProvider: FfiConverterRustBuffer<TokenProvider?> {
    override fun read(buf: ByteBuffer): TokenProvider? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTokenProvider.read(buf)
    }

    override fun allocationSize(value: TokenProvider?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // A null provider takes 1 byte; a present one takes 1 plus its own size.
            return 1UL + FfiConverterTypeTokenProvider.allocationSize(value)
        }
    }

    override fun write(value: TokenProvider?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTokenProvider.write(value, buf)
        }
    }
}
