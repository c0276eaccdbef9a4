/*
 * Encodes a List<TxIn> into a byte buffer as its size and then each element through
 * FfiConverterTypeTxIn. Read reverses those steps in the same order.
 */
package lwk

public object FfiConverterSequenceTypeTxIn: FfiConverterRustBuffer<List<TxIn>> {
    override fun read(buf: ByteBuffer): List<TxIn> {
        // A 4-byte count precedes the elements.
        val len = buf.getInt()
        return List<TxIn>(len) {
            FfiConverterTypeTxIn.read(buf)
        }
    }

    override fun allocationSize(value: List<TxIn>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTxIn.allocationSize(it) }.sum()
        // An empty list still takes the 4 count bytes.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<TxIn>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeTxIn.write(it, buf)
        }
    }
}
