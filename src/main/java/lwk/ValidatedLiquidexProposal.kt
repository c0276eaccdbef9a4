/*
 * Holds a validated native LiquiDEX proposal and reads its maker input, its requested output and
 * its text form from native code. Every read runs through callWithPointer, which counts the call
 * in callCounter so the original handle stays alive. The native call itself gets a clone of the
 * handle from uniffiClonePointer. Results come back raw and are turned into AssetAmount or String
 * by the matching FfiConverter after the call.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A LiquiDEX proposal whose maker input was checked; pass it to TxBuilder.liquidexTake.
 */
open class ValidatedLiquidexProposal : Disposable {
    /**
     * Internal, so other code in the package can read the raw handle; it is null only when built
     * through the NoPointer constructor.
     */
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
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
        // Only the first destroy or close drops the object's own count; later ones fail the
        // compareAndSet and do nothing.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        // Loops because another thread may change the counter between get and compareAndSet; a
        // count of 0 means the handle is already freed, so no new call may start.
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
            // If destroy ran while this call was in flight, this decrement is the one that reaches
            // 0, so the handle is freed here.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * A nested class, not an inner one, so the cleaner action holds only the pointer and no
     * reference back to the proposal.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall(ValidatedLiquidexProposalPointerDestroyerDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall(ValidatedLiquidexProposalClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(ValidatedLiquidexProposal::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(ValidatedLiquidexProposal::class.java, "callCounter")
    }

    /**
     * What the maker gives: asset and amount.
     */
    fun `input`(): AssetAmount =
        callWithPointer {
            uniffiRustCall(ValidatedLiquidexProposalInputCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterTypeAssetAmount.lift(it)
        }

    /**
     * What the maker wants: asset and amount.
     */
    fun `output`(): AssetAmount =
        callWithPointer {
            uniffiRustCall(ValidatedLiquidexProposalOutputCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterTypeAssetAmount.lift(it)
        }

    override fun toString(): String =
        callWithPointer {
            uniffiRustCall(ValidatedLiquidexProposalToStringCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterString.lift(it)
        }
}
