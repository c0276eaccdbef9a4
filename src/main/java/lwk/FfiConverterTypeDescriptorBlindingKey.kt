/*
 * Maps DescriptorBlindingKey variants to and from a fixed 4-byte integer tag in a byte buffer.
 */
package lwk

/**
 * Inside buffers the variant is an i32 from 1, in declaration order.
 */
public object FfiConverterTypeDescriptorBlindingKey: FfiConverterRustBuffer<DescriptorBlindingKey> {
    override fun read(buf: ByteBuffer): DescriptorBlindingKey = try {
        // Tag 2 selects values()[1]. A tag of 0, a negative tag or one past the last variant
        // indexes out of range and is rethrown as RuntimeException.
        DescriptorBlindingKey.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: DescriptorBlindingKey) = 4UL

    override fun write(value: DescriptorBlindingKey, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
