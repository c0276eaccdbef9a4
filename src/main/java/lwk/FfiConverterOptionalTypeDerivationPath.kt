/*
 * Lets a DerivationPath be absent when crossing the buffer boundary: a leading byte of 0 stands
 * for null, and 1 precedes the FfiConverterTypeDerivationPath encoding.
 */
package lwk

public object FfiConverterOptionalTypeDerivationPath: FfiConverterRustBuffer<DerivationPath?> {
    override fun read(buf: ByteBuffer): DerivationPath? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        // Any tag besides 0 leads here, so the next bytes are read as a path.
        return FfiConverterTypeDerivationPath.read(buf)
    }

    override fun allocationSize(value: DerivationPath?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeDerivationPath.allocationSize(value)
        }
    }

    override fun write(value: DerivationPath?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeDerivationPath.write(value, buf)
        }
    }
}
