/*
 * Serializes an optional Address as a presence byte plus, if non-null, the bytes produced by
 * FfiConverterTypeAddress.
 */
package lwk

public object FfiConverterOptionalTypeAddress: FfiConverterRustBuffer<Address?> {
    override fun read(buf: ByteBuffer): Address? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeAddress.read(buf)
    }

    override fun allocationSize(value: Address?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // Must equal the bytes write emits: one tag byte plus whatever FfiConverterTypeAddress
            // reports for the value.
            return 1UL + FfiConverterTypeAddress.allocationSize(value)
        }
    }

    override fun write(value: Address?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAddress.write(value, buf)
        }
    }
}
