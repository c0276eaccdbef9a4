/*
 * Moves a list of ExternalUtxo through a buffer as a 4-byte count followed by each element encoded
 * by FfiConverterTypeExternalUtxo.
 */
package lwk

public object FfiConverterSequenceTypeExternalUtxo: FfiConverterRustBuffer<List<ExternalUtxo>> {
    override fun read(buf: ByteBuffer): List<ExternalUtxo> {
        // A 4-byte count precedes the elements.
        val len = buf.getInt()
        return List<ExternalUtxo>(len) {
            FfiConverterTypeExternalUtxo.read(buf)
        }
    }

    override fun allocationSize(value: List<ExternalUtxo>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeExternalUtxo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ExternalUtxo>, buf: ByteBuffer) {
        // The count goes first as an Int, which is what read fetches with getInt before the
        // elements.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeExternalUtxo.write(it, buf)
        }
    }
}
