package lwk

import com.sun.jna.Pointer

/**
 * Moves a Kotlin value across the native boundary: lower/lift for top-level arguments and
 * results, write/read for values nested inside a buffer.
 */
public interface FfiConverter<KotlinType, FfiType> {
    // Convert an FFI type to a Kotlin type
    fun lift(value: FfiType): KotlinType

    // Convert a Kotlin type to an FFI type
    fun lower(value: KotlinType): FfiType

    // Read a Kotlin type from a buffer
    fun read(buf: ByteBuffer): KotlinType

    // The most bytes `write` can need for this value
    fun allocationSize(value: KotlinType): ULong

    // Write a Kotlin type to a buffer
    fun write(value: KotlinType, buf: ByteBuffer)

    // Lower a value into a new buffer; for types whose FFI type is not a buffer, when nested.
    fun lowerIntoRustBuffer(value: KotlinType): RustBufferStruct.ByValue {
        // On success the caller owns the buffer and must pass it on or free it.
        val rbuf = RustBufferHelper.allocValue(allocationSize(value))
        try {
            val bbuf = rbuf.asByteBuffer()!!
            write(value, bbuf)
            // allocationSize may be more than written: the buffer's length is what was written.
            rbuf.len = bbuf.position()
            return rbuf
        } catch (e: Throwable) {
            // Freed on any failure before rethrowing, so a failed write leaks nothing.
            RustBufferHelper.free(rbuf)
            throw e
        }
    }

    // Lift a value from a buffer, which is freed afterwards.
    fun liftFromRustBuffer(rbuf: RustBufferStruct.ByValue): KotlinType {
        // The buffer is freed even when read throws.
        val byteBuf = rbuf.asByteBuffer()
        try {
            return read(byteBuf!!)
        } finally {
            RustBufferHelper.free(rbuf)
        }
    }
}

// For types that cross the boundary serialized in a buffer.
public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBufferStruct.ByValue> {
    /**
     * Buffer types lift and lower through a serialized buffer, using read and write.
     */
    override fun lift(value: RustBufferStruct.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}

// Object pointers travel inside buffers as 8-byte longs.
fun Long.toPointer(): Pointer = Pointer(this)
/**
 * nativeValue gives the address as a long, the 8 bytes written into buffers.
 */
fun Pointer.toLong(): Long = Pointer.nativeValue(this)
@JvmName("pointerOf")
fun toPointer(value: Long): Pointer = Pointer(value)
@JvmName("longOf")
fun toLong(value: Pointer): Long = Pointer.nativeValue(value)
