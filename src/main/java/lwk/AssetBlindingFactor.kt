package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A blinding factor for the asset of a confidential output.
 */
open class AssetBlindingFactor : Disposable {
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Helper to synchronize access to [destroy], allowing multiple concurrent calls of close,
     * but ensuring it's called exactly once.
     */
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    /**
     * Starts at 1 for the reference the object itself holds; destroy drops it, and the native
     * object is freed when the count reaches 0.
     */
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Mark as destroyed once, then drop the initial reference and free the native object if no calls remain
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    /**
     * destroy is already atomic; the lock also makes concurrent close calls wait for each other.
     */
    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Increment the call counter to keep the native object alive during the call
        var c: Long
        // The loop retries when another thread changed the counter between the read and the
        // compare-and-set.
        do {
            c = callCounterUpdater.get(this)
            // A zero count means the object is already freed, so no new call may start.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // This refuses an increment that would wrap past Long.MAX_VALUE.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The native call gets a cloned handle. The count stays raised until the finally block
            // runs, even if the block throws.
            return block(this.uniffiClonePointer())
        } finally {
            // Matches the increment above; free the native object if it was the last use
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                // This runs when the last call finishes after destroy, whether destroy or the call
                // finished first.
                cleanable.clean()
            }
        }
    }

    // Frees the native object when the cleaner runs
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // For an object built with NoPointer, nothing is freed.
            pointer?.let { ptr ->
                uniffiRustCall(AssetBlindingFactorUniffiPointerDestroyerDestroyRustCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall(AssetBlindingFactorUniffiClonePointerRustCall(UniffiNullRustCallStatusErrorHandler, this)) as Pointer
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(AssetBlindingFactor::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(AssetBlindingFactor::class.java, "callCounter")

        /**
         * Creates a blinding factor from its 32 bytes.
         */
        @Throws(LwkException::class) fun `fromBytes`(`bytes`: kotlin.ByteArray): AssetBlindingFactor =
            FfiConverterTypeAssetBlindingFactor.lift(uniffiRustCallWithError(LwkExceptionErrorHandler, AssetBlindingFactorCompanionFromBytesRustCall(LwkExceptionErrorHandler, `bytes`)) as Pointer)

        /**
         * Creates a blinding factor from its hex string.
         */
        @Throws(LwkException::class) fun `fromString`(`s`: kotlin.String): AssetBlindingFactor =
            FfiConverterTypeAssetBlindingFactor.lift(uniffiRustCallWithError(LwkExceptionErrorHandler, AssetBlindingFactorCompanionFromStringRustCall(LwkExceptionErrorHandler, `s`)) as Pointer)

        /**
         * The zero blinding factor, used by explicit outputs.
         */
        fun `zero`(): AssetBlindingFactor =
            FfiConverterTypeAssetBlindingFactor.lift(uniffiRustCall(AssetBlindingFactorCompanionZeroRustCall(UniffiNullRustCallStatusErrorHandler)) as Pointer)
    }

    /**
     * The 32 bytes of the blinding factor.
     */
    fun `toBytes`(): kotlin.ByteArray =
        callWithPointer {
            uniffiRustCall(AssetBlindingFactorToBytesRustCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterByteArray.lift(it as RustBufferStruct.ByValue)
        }

    override fun toString(): String =
        callWithPointer {
            uniffiRustCall(AssetBlindingFactorToStringRustCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterString.lift(it as RustBufferStruct.ByValue)
        }
}
