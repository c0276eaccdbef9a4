/*
 * Gives Bip321 an optional form for buffer transfer, with a tag byte deciding whether
 * FfiConverterTypeBip321 is consulted on read, size and write.
 */
package lwk

public object FfiConverterOptionalTypeBip321: FfiConverterRustBuffer<Bip321?> {
    override fun read(buf: ByteBuffer): Bip321? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeBip321.read(buf)
    }

    override fun allocationSize(value: Bip321?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The extra 1UL accounts for the tag byte that write puts before the value.
            return 1UL + FfiConverterTypeBip321.allocationSize(value)
        }
    }

    override fun write(value: Bip321?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeBip321.write(value, buf)
        }
    }
}
