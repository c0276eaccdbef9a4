/*
 * Carries an optional LightningPayment through a byte buffer as a tag byte followed, only for a
 * non-null payment, by the FfiConverterTypeLightningPayment encoding.
 */
package lwk

public object FfiConverterOptionalTypeLightningPayment: FfiConverterRustBuffer<LightningPayment?> {
    override fun read(buf: ByteBuffer): LightningPayment? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLightningPayment.read(buf)
    }

    override fun allocationSize(value: LightningPayment?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // One byte for the tag plus the payment's size; a null payment needs the tag alone.
            return 1UL + FfiConverterTypeLightningPayment.allocationSize(value)
        }
    }

    override fun write(value: LightningPayment?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLightningPayment.write(value, buf)
        }
    }
}
