/*
 * Wraps a native PSET output handle and reads its amount, asset, blinder index and script. Each
 * getter runs one native call with UniffiNullRustCallStatusErrorHandler inside callWithPointer,
 * then casts the raw result to a RustBufferStruct.ByValue or a Pointer for its FfiConverter.
 * callCounter and wasDestroyed let destroy or close proceed while getters are running; the native
 * free happens when the last one returns.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * An output of a PSET.
 */
open class PsetOutput : Disposable {
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registers this object with the cleaner, together with a destroyer for its handle.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // With a null pointer, the destroyer makes no native call when cleaned.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // A repeated destroy is a no-op because the wasDestroyed swap succeeds only once.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    /**
     * Rejects a count of 0 (freed) or Long.MAX_VALUE (would overflow), then raises the count by
     * one with compare-and-set, retrying on contention.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        do {
            c = callCounterUpdater.get(this)
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // Releases this call's count; reaching zero here means destroy already ran, so the
            // handle is freed now.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Skips the free call when there is no handle.
            pointer?.let { ptr ->
                uniffiRustCall(PsetOutputDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // The call object gets this wrapper, not the raw pointer.
        return uniffiRustCall(PsetOutputClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(PsetOutput::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(PsetOutput::class.java, "callCounter")
    }

    /**
     * The explicit amount, or null if not known.
     */
    fun `amount`(): kotlin.ULong? =
        callWithPointer {
            uniffiRustCall(PsetOutputAmountCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // Null when the amount is not explicit, for example on a confidential output.
            FfiConverterOptionalULong.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The explicit asset, or null if not known.
     */
    fun `asset`(): kotlin.String? =
        callWithPointer {
            uniffiRustCall(PsetOutputAssetCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // Null when the asset is not explicit.
            FfiConverterOptionalString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The index of the input whose owner blinds this output, if any.
     */
    fun `blinderIndex`(): kotlin.UInt? =
        callWithPointer {
            uniffiRustCall(PsetOutputBlinderIndexCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // Null when no blinder index is set.
            FfiConverterOptionalUInt.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The script pubkey of this output.
     */
    fun `scriptPubkey`(): Script =
        callWithPointer {
            uniffiRustCall(PsetOutputScriptPubkeyCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // The raw result is a pointer, lifted into a Script object rather than a buffer.
            FfiConverterTypeScript.lift(it as Pointer)
        }
}
