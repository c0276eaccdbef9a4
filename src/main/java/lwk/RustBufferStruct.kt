package lwk

import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * A buffer owned by the native side: capacity, length and a data pointer, passed by value.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBufferStruct : Structure() {
    /**
     * JNA lays out the fields in FieldOrder order, so that order must match the native struct.
     */
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    /**
     * ByValue passes the struct itself in calls; ByReference passes a pointer to it.
     */
    class ByValue : RustBufferStruct(), Structure.ByValue
    class ByReference : RustBufferStruct(), Structure.ByReference

    // Copies another buffer's fields into this one, e.g. into a callback's out-parameter.
    internal fun setValue(other: RustBufferStruct) {
        // Copies only the fields, so both structs then point at the same native bytes.
        capacity = other.capacity
        len = other.len
        data = other.data
    }

    // A reader and writer over the buffer's bytes; null when the buffer has no data.
    fun asByteBuffer(): ByteBuffer? = data?.let { ByteBuffer(it, len) }
}

// Callers name the by-value buffer RustBuffer.ByValue too.
object RustBuffer {
    typealias ByValue = RustBufferStruct.ByValue
}
typealias RustBufferByValue = RustBufferStruct.ByValue

/**
 * Bytes owned by the JVM, lent to the native side for the length of one call.
 */
@Structure.FieldOrder("len", "data")
open class ForeignBytesStruct : Structure() {
    /**
     * An Int length, unlike RustBufferStruct's Long fields.
     */
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytesStruct(), Structure.ByValue
}
