/*
 * Encodes a nullable LiquidBip21 as a single flag byte, then the bytes of
 * FfiConverterTypeLiquidBip21 if the value is non-null; decoding reads the flag first.
 */
package lwk

public object FfiConverterOptionalTypeLiquidBip21: FfiConverterRustBuffer<LiquidBip21?> {
    override fun read(buf: ByteBuffer): LiquidBip21? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLiquidBip21.read(buf)
    }

    override fun allocationSize(value: LiquidBip21?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLiquidBip21.allocationSize(value)
        }
    }

    override fun write(value: LiquidBip21?, buf: ByteBuffer) {
        if (value == null) {
            // Null leaves only the 0 byte, so nothing else is written for it.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLiquidBip21.write(value, buf)
        }
    }
}
