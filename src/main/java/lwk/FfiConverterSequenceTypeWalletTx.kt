/*
 * Round-trips a List<WalletTx> through a byte buffer as a count and then each element, using
 * FfiConverterTypeWalletTx per element.
 */
package lwk

public object FfiConverterSequenceTypeWalletTx: FfiConverterRustBuffer<List<WalletTx>> {
    override fun read(buf: ByteBuffer): List<WalletTx> {
        // A 4-byte count precedes the elements.
        val len = buf.getInt()
        return List<WalletTx>(len) {
            // Elements are read one after another from the shared buffer position, so each read
            // starts where the previous element ended.
            FfiConverterTypeWalletTx.read(buf)
        }
    }

    override fun allocationSize(value: List<WalletTx>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeWalletTx.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<WalletTx>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeWalletTx.write(it, buf)
        }
    }
}
