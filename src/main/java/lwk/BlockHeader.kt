/*
 * Exposes the fields of a native block header, each read by its own native call. Unlike Bip or
 * BitcoinAddress, native calls go through call objects such as BlockHeaderHeightCall, built with
 * UniffiNullRustCallStatusErrorHandler and run by uniffiRustCall. Each getter borrows the handle
 * through callWithPointer, which counts the call in and clones the pointer, then lifts the raw
 * result to a String or a UInt. Only the raw-pointer and NoPointer constructors exist. The native
 * value is freed once the owner has destroyed it and no getter is still running.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The header of a block.
 */
open class BlockHeader : Disposable {
    /**
     * internal rather than protected, so other code in the module can read the raw pointer.
     */
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registration ties the destroyer to this exact pointer.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // With null, the destroyer frees nothing and the getters cannot clone a handle.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    /**
     * Becomes 1 on the first destroy; later destroy calls change nothing.
     */
    @Volatile
    private var wasDestroyed: Int = 0
    /**
     * Starts at 1 for the owner; each getter raises it while it runs.
     */
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Only the first destroy lowers the count; if getters are running, the last of them frees
        // the value.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        // The lock serializes concurrent close calls.
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        do {
            c = callCounterUpdater.get(this)
            // A count of zero means the native header may already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // c + 1 would overflow at Long.MAX_VALUE, so the call is refused.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The native call gets a cloned handle.
            return block(this.uniffiClonePointer())
        } finally {
            // Runs after success or failure; reaching zero here frees the value when destroy came
            // during the call.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // The raw pointer, not a clone, goes to the destroy call object.
            pointer?.let { ptr ->
                uniffiRustCall(BlockHeaderDestroyPointerCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Passes the instance itself, rather than its pointer, to the clone call object.
        return uniffiRustCall(BlockHeaderClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(BlockHeader::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(BlockHeader::class.java, "callCounter")
    }

    /** The hash of the block. */
    fun `blockHash`(): kotlin.String =
        callWithPointer {
            // The block, previous-block and merkle hashes are each lifted as strings rather than
            // as bytes.
            uniffiRustCall(BlockHeaderBlockHashCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterString.lift(it) }

    /** The height of the block. */
    fun `height`(): kotlin.UInt =
        callWithPointer {
            // Height, time and version are all lifted from raw values with FfiConverterUInt.
            uniffiRustCall(BlockHeaderHeightCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterUInt.lift(it) }

    /** The merkle root of the block. */
    fun `merkleRoot`(): kotlin.String =
        callWithPointer {
            uniffiRustCall(BlockHeaderMerkleRootCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterString.lift(it) }

    /** The hash of the previous block. */
    fun `prevBlockhash`(): kotlin.String =
        callWithPointer {
            uniffiRustCall(BlockHeaderPrevBlockhashCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterString.lift(it) }

    /** The time of the block. */
    fun `time`(): kotlin.UInt =
        callWithPointer {
            // The time is also returned as a UInt, in the form the native call gives it.
            uniffiRustCall(BlockHeaderTimeCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterUInt.lift(it) }

    /** The version of the block. */
    fun `version`(): kotlin.UInt =
        callWithPointer {
            uniffiRustCall(BlockHeaderVersionCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterUInt.lift(it) }
}
