package lwk

/**
 * Inside buffers the variant is an i32 from 1, in declaration order.
 */
public object FfiConverterTypeSinglesig: FfiConverterRustBuffer<Singlesig> {
    override fun read(buf: ByteBuffer): Singlesig = try {
        // Wire value 1 maps to the first variant. Zero or an out-of-range value indexes outside
        // the array and is rethrown below.
        Singlesig.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Singlesig) = 4UL

    override fun write(value: Singlesig, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
