/*
 * Handles an optional Bolt11Invoice in the buffer format, writing 0 alone for null or 1 followed
 * by the FfiConverterTypeBolt11Invoice encoding.
 */
package lwk

public object FfiConverterOptionalTypeBolt11Invoice: FfiConverterRustBuffer<Bolt11Invoice?> {
    override fun read(buf: ByteBuffer): Bolt11Invoice? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeBolt11Invoice.read(buf)
    }

    override fun allocationSize(value: Bolt11Invoice?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeBolt11Invoice.allocationSize(value)
        }
    }

    override fun write(value: Bolt11Invoice?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Tag and value are written in this order so that read can inspect the tag before
            // delegating.
            buf.put(1)
            FfiConverterTypeBolt11Invoice.write(value, buf)
        }
    }
}
