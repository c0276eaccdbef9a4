/*
 * Holds a native swap-payment handle and exposes its steps and data. Each public method enters
 * callWithPointer, makes one native call through uniffiRustCallWithError with
 * LwkExceptionErrorHandler, and lifts the raw result with a matching FfiConverter. The handle
 * stays alive while callCounter is above zero. destroy or close drops the object's own count once,
 * and the native free runs after the last in-flight call ends. Per the PaymentState docs, advance
 * is called again while it returns CONTINUE; setLockupTxid records the lockup transaction, and
 * serialize gives text for a later restore.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class PreparePayResponse : Disposable {
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registers the destroyer for this handle; a later cleanable.clean(), from destroy or from
        // callWithPointer's finally block, is what frees it.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // With a null pointer the registered destroyer skips the native free, so destroying this
        // instance releases nothing on the native side.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * The lock only serializes close; destroy and callWithPointer rely on the atomic updaters, so
     * they stay correct even when called without it.
     */
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    /**
     * Counts the object's own reference plus each native call currently in flight.
     */
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // The && short-circuits: a second destroy fails the swap and leaves callCounter alone, so
        // one object can never take away a running call's count.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // The retry loop reads the count, refuses 0 (already freed) and Long.MAX_VALUE (the
        // increment would wrap), then compare-and-sets c to c+1; losing a race to another thread
        // just re-reads. Example: count 1, a call sets it to 2, a concurrent destroy sets it to 1,
        // and this call's finally block reaches 0 and cleans.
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
            // The native call gets a cloned handle; the count stays raised until the finally block.
            return block(this.uniffiClonePointer())
        } finally {
            // Runs on return and on throw, so an LwkException from the native call still releases
            // the count and can still trigger the deferred free.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer, from the NoPointer constructor, skips the native free entirely.
            pointer?.let { ptr ->
                uniffiRustCall(PreparePayResponseDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall(PreparePayResponseClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        /**
         * These updaters are resolved by field name, so they must track any rename of wasDestroyed
         * or callCounter.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(PreparePayResponse::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(PreparePayResponse::class.java, "callCounter")
    }

    /**
     * Advance the swap by one step and return its state.
     */
    @Throws(LwkException::class)
    fun `advance`(): PaymentState =
        callWithPointer {
            // LwkExceptionErrorHandler turns a native error into a thrown LwkException before the
            // lift below runs, so an error never reaches the state converter.
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseAdvanceCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterTypePaymentState.lift(it)
        }

    /**
     * The fee of the swap service, if known.
     */
    @Throws(LwkException::class)
    fun `boltzFee`(): kotlin.ULong? =
        callWithPointer {
            // The optional converter lifts an absent fee to null rather than 0, so callers must
            // tell "unknown" apart from "free".
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseBoltzFeeCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterOptionalULong.lift(it)
        }

    /**
     * Complete the swap, returning whether it succeeded.
     */
    @Throws(LwkException::class)
    fun `completePay`(): kotlin.Boolean =
        callWithPointer {
            // A native error throws LwkException instead of yielding false, so false comes only
            // from a call that returned normally.
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseCompletePayCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterBoolean.lift(it)
        }

    /**
     * The total fee of the swap, if known.
     */
    @Throws(LwkException::class)
    fun `fee`(): kotlin.ULong? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseFeeCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterOptionalULong.lift(it)
        }

    /**
     * The address the funds must be sent to.
     */
    @Throws(LwkException::class)
    fun `lockupAddress`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseLockupAddressCall(LwkExceptionErrorHandler, it))
        }.let {
            // The lockup address comes back as plain text; uriAddress returns the address parsed
            // from the payment URI as an Address object.
            FfiConverterString.lift(it)
        }

    /**
     * The txid of the lockup transaction, once known.
     */
    @Throws(LwkException::class)
    fun `lockupTxid`(): kotlin.String? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseLockupTxidCall(LwkExceptionErrorHandler, it))
        }.let {
            // Null is lifted from an empty optional, so callers must handle the case where no
            // lockup txid is known yet.
            FfiConverterOptionalString.lift(it)
        }

    /**
     * The txid of the refund transaction, if any.
     */
    @Throws(LwkException::class)
    fun `refundTxid`(): kotlin.String? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseRefundTxidCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    /**
     * Serialize the swap data, for a later restore.
     */
    @Throws(LwkException::class)
    fun `serialize`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseSerializeCall(LwkExceptionErrorHandler, it))
        }.let {
            // The text is lifted as a plain string with no parsing here; restoring from it happens
            // elsewhere.
            FfiConverterString.lift(it)
        }

    /**
     * Record the txid of the lockup transaction.
     */
    @Throws(LwkException::class)
    fun `setLockupTxid`(`txid`: kotlin.String) {
        callWithPointer {
            // txid is passed as given to the call object, and, unlike the getters, nothing is
            // lifted, so the block's result is discarded.
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseSetLockupTxidCall(LwkExceptionErrorHandler, it, `txid`))
        }
    }

    /**
     * The id of the swap.
     */
    @Throws(LwkException::class)
    fun `swapId`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseSwapIdCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterString.lift(it)
        }

    /**
     * The payment URI for the lockup.
     */
    @Throws(LwkException::class)
    fun `uri`(): kotlin.String =
        callWithPointer {
            // uri, uriAddress and uriAmount each cross the native boundary separately, so reading
            // all three takes three cloned handles and three counter increments.
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseUriCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterString.lift(it)
        }

    /**
     * The lockup address from the payment URI.
     */
    @Throws(LwkException::class)
    fun `uriAddress`(): Address =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseUriAddressCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterTypeAddress.lift(it)
        }

    /**
     * The amount to lock up, in satoshi.
     */
    @Throws(LwkException::class)
    fun `uriAmount`(): kotlin.ULong =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, PreparePayResponseUriAmountCall(LwkExceptionErrorHandler, it))
        }.let {
            // The amount is lifted unsigned through FfiConverterULong; per the doc it is in
            // satoshi.
            FfiConverterULong.lift(it)
        }
}
