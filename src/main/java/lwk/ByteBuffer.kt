/*
 * Serializes values to and from native memory in big-endian order, each accessor claiming its
 * bytes through advance, which moves the one shared position. Wider values are built from narrower
 * ones, so a reader must call the accessors in the same order the writer used.
 */
package lwk

import com.sun.jna.Pointer

/**
 * Reads and writes big-endian values over a buffer's native memory, from a moving position.
 */
class ByteBuffer(private val pointer: Pointer, private val limit: Long) {
    private var position: Long = 0

    /**
     * Returns the old position as the offset to use and moves past n bytes, throwing before any
     * memory access if the end would pass limit, e.g. position 6, n 4, limit 8.
     */
    private fun advance(n: Int): Long {
        if (position + n > limit) throw IndexOutOfBoundsException("buffer of $limit bytes, wanted ${position + n}")
        return position.also { position += n }
    }

    fun hasRemaining(): Boolean = position < limit

    // The number of bytes read or written so far.
    fun position(): Long = position

    fun get(): Byte = pointer.getByte(advance(1))
    fun get(n: Int): ByteArray = pointer.getByteArray(advance(n), n)
    fun getShort(): Short = ((get().toInt() and 0xff shl 8) or (get().toInt() and 0xff)).toShort()
    fun getInt(): Int = (getShort().toInt() shl 16) or (getShort().toInt() and 0xffff)
    fun getLong(): Long = (getInt().toLong() shl 32) or (getInt().toLong() and 0xffffffffL)
    fun getFloat(): Float = Float.fromBits(getInt())
    fun getDouble(): Double = Double.fromBits(getLong())

    fun put(v: Byte) = pointer.setByte(advance(1), v)
    fun put(v: ByteArray) = pointer.write(advance(v.size), v, 0, v.size)
    fun putShort(v: Short) { put((v.toInt() shr 8).toByte()); put(v.toByte()) }
    fun putInt(v: Int) { putShort((v shr 16).toShort()); putShort(v.toShort()) }
    fun putLong(v: Long) { putInt((v shr 32).toInt()); putInt(v.toInt()) }
    fun putFloat(v: Float) = putInt(v.toRawBits())
    fun putDouble(v: Double) = putLong(v.toRawBits())
}
