/*
 * Drives one swap held by the native side: advance steps it, completePay finishes it, serialize
 * saves it, and the other methods read its invoice, fees, txids and id. Every method runs inside
 * callWithPointer, which counts the call in progress, passes a cloned handle and frees the handle
 * when the count reaches 0. Failures come back as LwkException through LwkExceptionErrorHandler,
 * and results arrive as a pointer, a byte or a RustBuffer that the matching converter lifts.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class InvoiceResponse : Disposable {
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
        // Only the first call flips wasDestroyed, so the owning share is dropped once. If a call
        // is running, 2 becomes 1 and that call's finally block does the cleanup.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        // close holds the lock around destroy, while the count logic itself is lock-free.
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        do {
            // Refuses at 0, after release, and at Long.MAX_VALUE, where adding 1 would overflow.
            // Otherwise it retries until its own increment lands.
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
            // The finally block runs on both return and exception, so a native call that throws
            // still lowers the count.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer from the NoPointer constructor means there is nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall(InvoiceResponseDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall(InvoiceResponseClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        /**
         * The updaters are static, so all instances share them; each one updates only the instance
         * passed to it.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(InvoiceResponse::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(InvoiceResponse::class.java, "callCounter")
    }

    /**
     * Advance the swap by one step and return its state.
     */
    @Throws(LwkException::class)
    fun `advance`(): PaymentState =
        callWithPointer {
            // The new state arrives in a RustBuffer and is decoded by
            // FfiConverterTypePaymentState.
            uniffiRustCallWithError(LwkExceptionErrorHandler, InvoiceResponseAdvanceCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterTypePaymentState.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The BOLT11 invoice to be paid by the payer.
     */
    @Throws(LwkException::class)
    fun `bolt11Invoice`(): Bolt11Invoice =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, InvoiceResponseBolt11InvoiceCall(LwkExceptionErrorHandler, it))
        }.let {
            // Arrives as a raw pointer and is wrapped as a separate Bolt11Invoice handle object.
            FfiConverterTypeBolt11Invoice.lift(it as Pointer)
        }

    /**
     * The fee of the swap service, if known.
     */
    @Throws(LwkException::class)
    fun `boltzFee`(): kotlin.ULong? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, InvoiceResponseBoltzFeeCall(LwkExceptionErrorHandler, it))
        }.let {
            // Optional amounts come in a RustBuffer, and an absent value lifts to null.
            FfiConverterOptionalULong.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The txid of the claim transaction, once made.
     */
    @Throws(LwkException::class)
    fun `claimTxid`(): kotlin.String? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, InvoiceResponseClaimTxidCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterOptionalString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Complete the swap, returning whether it succeeded.
     */
    @Throws(LwkException::class)
    fun `completePay`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, InvoiceResponseCompletePayCall(LwkExceptionErrorHandler, it))
        }.let {
            // The result crosses as a Byte before being lifted to Boolean.
            FfiConverterBoolean.lift(it as Byte)
        }

    /**
     * The total fee of the swap, if known.
     */
    @Throws(LwkException::class)
    fun `fee`(): kotlin.ULong? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, InvoiceResponseFeeCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterOptionalULong.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The txid of the lockup transaction, once seen.
     */
    @Throws(LwkException::class)
    fun `lockupTxid`(): kotlin.String? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, InvoiceResponseLockupTxidCall(LwkExceptionErrorHandler, it))
        }.let {
            // As with claimTxid, an unset txid lifts to null.
            FfiConverterOptionalString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Serialize the swap data, for a later restore.
     */
    @Throws(LwkException::class)
    fun `serialize`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, InvoiceResponseSerializeCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The id of the swap.
     */
    @Throws(LwkException::class)
    fun `swapId`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, InvoiceResponseSwapIdCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterString.lift(it as RustBufferStruct.ByValue)
        }
}
