/*
 * Encodes a list of PsetInput as a 4-byte count followed by each element from
 * FfiConverterTypePsetInput; read expects the same order.
 */
package lwk

public object FfiConverterSequenceTypePsetInput: FfiConverterRustBuffer<List<PsetInput>> {
    override fun read(buf: ByteBuffer): List<PsetInput> {
        // A 4-byte count precedes the elements.
        val len = buf.getInt()
        return List<PsetInput>(len) {
            FfiConverterTypePsetInput.read(buf)
        }
    }

    override fun allocationSize(value: List<PsetInput>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePsetInput.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PsetInput>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Elements are written in iteration order, matching the index order in which read rebuilds
        // them.
        value.iterator().forEach {
            FfiConverterTypePsetInput.write(it, buf)
        }
    }
}
