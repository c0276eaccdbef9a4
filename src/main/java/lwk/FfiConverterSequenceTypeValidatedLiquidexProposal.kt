/*
 * Converts a list of ValidatedLiquidexProposal values to and from a byte buffer as a 4-byte count
 * followed by each element. Each element is handled by FfiConverterTypeValidatedLiquidexProposal
 * in list order.
 */
package lwk

public object FfiConverterSequenceTypeValidatedLiquidexProposal: FfiConverterRustBuffer<List<ValidatedLiquidexProposal>> {
    override fun read(buf: ByteBuffer): List<ValidatedLiquidexProposal> {
        // A 4-byte count precedes the elements.
        val len = buf.getInt()
        return List<ValidatedLiquidexProposal>(len) {
            FfiConverterTypeValidatedLiquidexProposal.read(buf)
        }
    }

    override fun allocationSize(value: List<ValidatedLiquidexProposal>): ULong {
        val sizeForLength = 4UL
        // The total is the 4 count bytes plus the sum of every element's own size, and it has to
        // match exactly what write emits.
        val sizeForItems = value.map { FfiConverterTypeValidatedLiquidexProposal.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ValidatedLiquidexProposal>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeValidatedLiquidexProposal.write(it, buf)
        }
    }
}
