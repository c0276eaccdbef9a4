/*
 * Wraps FfiConverterTypeIssuance to carry a possibly null Issuance, with a one-byte tag telling
 * the reader whether an Issuance follows.
 */
package lwk

public object FfiConverterOptionalTypeIssuance: FfiConverterRustBuffer<Issuance?> {
    override fun read(buf: ByteBuffer): Issuance? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeIssuance.read(buf)
    }

    override fun allocationSize(value: Issuance?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeIssuance.allocationSize(value)
        }
    }

    override fun write(value: Issuance?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Writing 1 here is what read relies on to go on and decode the Issuance bytes that
            // follow.
            buf.put(1)
            FfiConverterTypeIssuance.write(value, buf)
        }
    }
}
