/*
 * Serializes a List<WalletTxOut> as a 4-byte count followed by each element through
 * FfiConverterTypeWalletTxOut, and reads it back in the same order.
 */
package lwk

public object FfiConverterSequenceTypeWalletTxOut: FfiConverterRustBuffer<List<WalletTxOut>> {
    override fun read(buf: ByteBuffer): List<WalletTxOut> {
        // A 4-byte count precedes the elements.
        val len = buf.getInt()
        return List<WalletTxOut>(len) {
            FfiConverterTypeWalletTxOut.read(buf)
        }
    }

    override fun allocationSize(value: List<WalletTxOut>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeWalletTxOut.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<WalletTxOut>, buf: ByteBuffer) {
        // value.size is an Int, so the count is written as a signed 4-byte integer, and an empty
        // list writes only these 4 bytes.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeWalletTxOut.write(it, buf)
        }
    }
}
