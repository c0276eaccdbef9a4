/*
 * Moves a list of PsetOutput through a buffer as an Int count and then each element's
 * FfiConverterTypePsetOutput encoding.
 */
package lwk

public object FfiConverterSequenceTypePsetOutput: FfiConverterRustBuffer<List<PsetOutput>> {
    override fun read(buf: ByteBuffer): List<PsetOutput> {
        // A 4-byte count precedes the elements.
        val len = buf.getInt()
        return List<PsetOutput>(len) {
            FfiConverterTypePsetOutput.read(buf)
        }
    }

    override fun allocationSize(value: List<PsetOutput>): ULong {
        val sizeForLength = 4UL
        // Each element is sized by its own converter and added to 4 bytes for the count.
        val sizeForItems = value.map { FfiConverterTypePsetOutput.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PsetOutput>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePsetOutput.write(it, buf)
        }
    }
}
