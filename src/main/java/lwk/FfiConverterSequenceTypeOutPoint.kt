/*
 * Converts a list of OutPoint to and from a buffer: a 4-byte count, then each OutPoint as
 * FfiConverterTypeOutPoint encodes it.
 */
package lwk

public object FfiConverterSequenceTypeOutPoint: FfiConverterRustBuffer<List<OutPoint>> {
    override fun read(buf: ByteBuffer): List<OutPoint> {
        // A 4-byte count precedes the elements.
        val len = buf.getInt()
        // Elements are decoded one after another in index order, so the buffer must hold len
        // encodings back to back.
        return List<OutPoint>(len) {
            FfiConverterTypeOutPoint.read(buf)
        }
    }

    override fun allocationSize(value: List<OutPoint>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeOutPoint.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<OutPoint>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeOutPoint.write(it, buf)
        }
    }
}
