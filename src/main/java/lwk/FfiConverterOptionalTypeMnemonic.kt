/*
 * Serializes a possibly absent Mnemonic with a leading presence byte and, when present, the
 * FfiConverterTypeMnemonic bytes, read back in the same order.
 */
package lwk

public object FfiConverterOptionalTypeMnemonic: FfiConverterRustBuffer<Mnemonic?> {
    override fun read(buf: ByteBuffer): Mnemonic? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMnemonic.read(buf)
    }

    override fun allocationSize(value: Mnemonic?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // Counts the tag byte plus the Mnemonic's own size so the buffer fits what write
            // emits.
            return 1UL + FfiConverterTypeMnemonic.allocationSize(value)
        }
    }

    override fun write(value: Mnemonic?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMnemonic.write(value, buf)
        }
    }
}
