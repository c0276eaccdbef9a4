/*
 * Encodes a list of Issuance values as an Int count and then each element through
 * FfiConverterTypeIssuance, in list order.
 */
package lwk

public object FfiConverterSequenceTypeIssuance: FfiConverterRustBuffer<List<Issuance>> {
    override fun read(buf: ByteBuffer): List<Issuance> {
        // A 4-byte count precedes the elements.
        val len = buf.getInt()
        return List<Issuance>(len) {
            FfiConverterTypeIssuance.read(buf)
        }
    }

    override fun allocationSize(value: List<Issuance>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeIssuance.allocationSize(it) }.sum()
        // The total is 4 bytes for the count plus the sum of every element's size; an empty list
        // gives 4.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Issuance>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeIssuance.write(it, buf)
        }
    }
}
