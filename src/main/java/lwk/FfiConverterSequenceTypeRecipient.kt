/*
 * Writes a list of Recipient values as a 4-byte count followed by each element via
 * FfiConverterTypeRecipient, and reads them back in the same order into a new list.
 */
package lwk

public object FfiConverterSequenceTypeRecipient: FfiConverterRustBuffer<List<Recipient>> {
    override fun read(buf: ByteBuffer): List<Recipient> {
        // A 4-byte count precedes the elements.
        val len = buf.getInt()
        // A negative count makes the List constructor throw before any element is read.
        return List<Recipient>(len) {
            FfiConverterTypeRecipient.read(buf)
        }
    }

    override fun allocationSize(value: List<Recipient>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRecipient.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Recipient>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRecipient.write(it, buf)
        }
    }
}
