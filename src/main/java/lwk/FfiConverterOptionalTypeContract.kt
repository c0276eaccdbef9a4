/*
 * Encodes a nullable Contract as a presence byte and, for a non-null value, the bytes from
 * FfiConverterTypeContract; all three methods follow that layout.
 */
package lwk

public object FfiConverterOptionalTypeContract: FfiConverterRustBuffer<Contract?> {
    override fun read(buf: ByteBuffer): Contract? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeContract.read(buf)
    }

    override fun allocationSize(value: Contract?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For null the answer is just 1 byte; otherwise it is one more than the contract's own
            // size.
            return 1UL + FfiConverterTypeContract.allocationSize(value)
        }
    }

    override fun write(value: Contract?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeContract.write(value, buf)
        }
    }
}
