/*
 * Reads and writes an optional ForeignStoreLink by putting a one-byte tag in front of the encoding
 * produced by FfiConverterTypeForeignStoreLink, with 0 meaning null.
 */
package lwk

public object FfiConverterOptionalTypeForeignStoreLink: FfiConverterRustBuffer<ForeignStoreLink?> {
    override fun read(buf: ByteBuffer): ForeignStoreLink? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeForeignStoreLink.read(buf)
    }

    override fun allocationSize(value: ForeignStoreLink?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // Sizes must agree with write: the tag byte plus the link's own allocation size.
            return 1UL + FfiConverterTypeForeignStoreLink.allocationSize(value)
        }
    }

    override fun write(value: ForeignStoreLink?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeForeignStoreLink.write(value, buf)
        }
    }
}
