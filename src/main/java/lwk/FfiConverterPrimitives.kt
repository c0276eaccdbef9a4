/*
 * Converts Kotlin primitives to the types passed across the boundary and back: lift and lower map
 * between the two, while read and write move the value through a byte buffer at a fixed size per
 * type. Unsigned types reuse the signed type of equal width, keeping the bits and reinterpreting
 * the sign.
 */
package lwk

// Converters of the primitive types: passed as themselves, written big-endian inside buffers.

public object FfiConverterUByte: FfiConverter<UByte, Byte> {
    /**
     * Reinterprets the bits, so byte -1 lifts to 255u and lower turns 255u back into -1.
     */
    override fun lift(value: Byte): UByte = value.toUByte()
    override fun read(buf: ByteBuffer): UByte = lift(buf.get())
    override fun lower(value: UByte): Byte = value.toByte()
    override fun allocationSize(value: UByte) = 1UL
    override fun write(value: UByte, buf: ByteBuffer) { buf.put(value.toByte()) }
}

public object FfiConverterUShort: FfiConverter<UShort, Short> {
    /**
     * Short -1 lifts to 65535u; the two bytes are unchanged.
     */
    override fun lift(value: Short): UShort = value.toUShort()
    override fun read(buf: ByteBuffer): UShort = lift(buf.getShort())
    override fun lower(value: UShort): Short = value.toShort()
    override fun allocationSize(value: UShort) = 2UL
    override fun write(value: UShort, buf: ByteBuffer) { buf.putShort(value.toShort()) }
}

public object FfiConverterUInt: FfiConverter<UInt, Int> {
    /**
     * Int -1 lifts to 4294967295u, and lower maps it back to -1.
     */
    override fun lift(value: Int): UInt = value.toUInt()
    override fun read(buf: ByteBuffer): UInt = lift(buf.getInt())
    override fun lower(value: UInt): Int = value.toInt()
    override fun allocationSize(value: UInt) = 4UL
    override fun write(value: UInt, buf: ByteBuffer) { buf.putInt(value.toInt()) }
}

public object FfiConverterULong: FfiConverter<ULong, Long> {
    /**
     * Long -1 lifts to ULong.MAX_VALUE; values above Long.MAX_VALUE travel as negative Longs.
     */
    override fun lift(value: Long): ULong = value.toULong()
    override fun read(buf: ByteBuffer): ULong = lift(buf.getLong())
    override fun lower(value: ULong): Long = value.toLong()
    override fun allocationSize(value: ULong) = 8UL
    override fun write(value: ULong, buf: ByteBuffer) { buf.putLong(value.toLong()) }
}

public object FfiConverterInt: FfiConverter<Int, Int> {
    /**
     * Signed types need no mapping, so lift and lower return the value unchanged.
     */
    override fun lift(value: Int): Int = value
    override fun read(buf: ByteBuffer): Int = lift(buf.getInt())
    override fun lower(value: Int): Int = value
    override fun allocationSize(value: Int) = 4UL
    override fun write(value: Int, buf: ByteBuffer) { buf.putInt(value) }
}

public object FfiConverterLong: FfiConverter<Long, Long> {
    override fun lift(value: Long): Long = value
    override fun read(buf: ByteBuffer): Long = lift(buf.getLong())
    override fun lower(value: Long): Long = value
    override fun allocationSize(value: Long) = 8UL
    override fun write(value: Long, buf: ByteBuffer) { buf.putLong(value) }
}

public object FfiConverterFloat: FfiConverter<Float, Float> {
    override fun lift(value: Float): Float = value
    /**
     * getFloat reads four bytes as an IEEE 754 float, matching the 4UL from allocationSize.
     */
    override fun read(buf: ByteBuffer): Float = lift(buf.getFloat())
    override fun lower(value: Float): Float = value
    override fun allocationSize(value: Float) = 4UL
    override fun write(value: Float, buf: ByteBuffer) { buf.putFloat(value) }
}

public object FfiConverterDouble: FfiConverter<Double, Double> {
    override fun lift(value: Double): Double = value
    override fun read(buf: ByteBuffer): Double = lift(buf.getDouble())
    override fun lower(value: Double): Double = value
    /**
     * Doubles occupy eight bytes, the same as Long.
     */
    override fun allocationSize(value: Double) = 8UL
    override fun write(value: Double, buf: ByteBuffer) { buf.putDouble(value) }
}

public object FfiConverterBoolean: FfiConverter<Boolean, Byte> {
    /**
     * Any non-zero byte lifts to true (for example, 2 gives true), while lower only ever produces
     * 0 or 1.
     */
    override fun lift(value: Byte): Boolean = value.toInt() != 0
    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())
    override fun lower(value: Boolean): Byte = if (value) 1.toByte() else 0.toByte()
    override fun allocationSize(value: Boolean) = 1UL
    override fun write(value: Boolean, buf: ByteBuffer) { buf.put(lower(value)) }
}
