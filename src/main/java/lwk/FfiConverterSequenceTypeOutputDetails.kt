/*
 * Serializes a list of OutputDetails as a 4-byte count followed by each element in order through
 * FfiConverterTypeOutputDetails, and read calls that converter count times.
 */
package lwk

public object FfiConverterSequenceTypeOutputDetails: FfiConverterRustBuffer<List<OutputDetails>> {
    override fun read(buf: ByteBuffer): List<OutputDetails> {
        val len = buf.getInt()
        return List<OutputDetails>(len) {
            FfiConverterTypeOutputDetails.read(buf)
        }
    }

    override fun allocationSize(value: List<OutputDetails>): ULong {
        // For example, two items of 10 bytes each give 4 + 20 = 24.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeOutputDetails.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<OutputDetails>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeOutputDetails.write(it, buf)
        }
    }
}
