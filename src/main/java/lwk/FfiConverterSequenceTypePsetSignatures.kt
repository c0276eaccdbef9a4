/*
 * Encodes a list of PsetSignatures as a 4-byte element count followed by each element in list
 * order. Every element goes through FfiConverterTypePsetSignatures, and read rebuilds the list in
 * that same order.
 */
package lwk

public object FfiConverterSequenceTypePsetSignatures: FfiConverterRustBuffer<List<PsetSignatures>> {
    override fun read(buf: ByteBuffer): List<PsetSignatures> {
        // A 4-byte count precedes the elements.
        val len = buf.getInt()
        return List<PsetSignatures>(len) {
            FfiConverterTypePsetSignatures.read(buf)
        }
    }

    override fun allocationSize(value: List<PsetSignatures>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePsetSignatures.allocationSize(it) }.sum()
        // Each element is an 8-byte handle, so three elements need 4 + 3 × 8 = 28 bytes.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PsetSignatures>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePsetSignatures.write(it, buf)
        }
    }
}
