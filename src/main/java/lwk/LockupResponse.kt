/*
 * Wraps a native lockup-response object, held as a JNA Pointer, and exposes its fields and the
 * advance, serialize and setLockupTxid operations through FFI calls. Every interface method runs
 * through callWithPointer, which raises a shared call counter, hands the native function a cloned
 * pointer, and maps an error status to LwkException through LwkExceptionErrorHandler. The raw
 * result is then lifted into a Kotlin value by the matching FfiConverter. The counter starts at 1
 * for the owner. destroy or close gives up that share, and the native object is freed once the
 * counter reaches zero, either right away or when the last in-flight call finishes.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.atomicfu.atomic

open class LockupResponse : Disposable, LockupResponseInterface {
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registering with the cleaner lets the destroyer free the native object even if destroy
        // is never called. The returned Cleanable is also what destroy and callWithPointer invoke
        // when the counter hits zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any attempt to actually
     * use an object constructed this way will fail as there is no connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // With a null pointer the destroyer frees nothing, and any method call fails at the
        // pointer!! inside uniffiClonePointer, after callWithPointer has already raised the
        // counter.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Guards destroy so that the owner's single share of callCounter is dropped at most once,
     * however many times destroy or close run.
     */
    private val wasDestroyed = atomic(false)
    /**
     * Starts at 1 for the owner's reference, gains one for each call in progress, and reads 0 only
     * after the native object has been freed.
     */
    private val callCounter = atomic(1L)

    /**
     * Only close takes this lock. destroy itself stays lock-free through wasDestroyed's
     * compare-and-set.
     */
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    /**
     * If a call is in flight, the counter is 2. This decrement brings it to 1, so nothing is freed
     * yet, and that call's finally block later reaches 0 and runs clean.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    /**
     * Reads the counter and rejects 0 (already freed) and Long.MAX_VALUE (increment would
     * overflow). It then tries to store c + 1 and retries if another thread changed the value in
     * between. Example: two threads both read 1; one stores 2, the other's compare-and-set fails,
     * and it rereads 2 and stores 3.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiClonePointer rather than the stored
            // pointer. Because the counter is raised, the stored pointer cannot be freed while the
            // clone is taken.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // When destroy has already run, this call held the last share, so the native
                // object is freed here instead of in destroy.
                cleanable.clean()
            }
        }
    }

    /**
     * Cleanup action given to the cleaner. It holds only the pointer, not the wrapper, and passes
     * it to the native free function, skipping a null pointer.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_lockupresponse(ptr, status)
                }
            }
        }
    }

    /**
     * Asks the native side to clone the handle. The pointer!! throws for objects built with
     * NoPointer, and the trailing !! rejects a null result.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_lockupresponse(pointer!!, status)
        }!!
    }

    @Throws(LwkException::class)
    override fun `advance`(): PaymentState =
        callWithPointer {
            // Runs the native call with a status out-parameter. LwkExceptionErrorHandler turns an
            // error status into the LwkException declared by @Throws, so lift is reached only on
            // success.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_advance(it, status)
            }
        }.let {
            // For FFI return: PaymentState
            FfiConverterTypePaymentState.lift(it)
        }

    /**
     * Lifted through the optional converter, so an absent fee on the native side arrives as null.
     */
    @Throws(LwkException::class)
    override fun `boltzFee`(): kotlin.ULong? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_boltz_fee(it, status)
            }
        }.let {
            // For FFI return: kotlin.ULong?
            FfiConverterOptionalULong.lift(it)
        }

    @Throws(LwkException::class)
    override fun `chainFrom`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_chain_from(it, status)
            }
        }.let {
            // For FFI return: kotlin.String
            FfiConverterString.lift(it)
        }

    @Throws(LwkException::class)
    override fun `chainTo`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_chain_to(it, status)
            }
        }.let {
            // For FFI return: kotlin.String
            FfiConverterString.lift(it)
        }

    @Throws(LwkException::class)
    override fun `claimAddress`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_claim_address(it, status)
            }
        }.let {
            // For FFI return: kotlin.String
            FfiConverterString.lift(it)
        }

    /**
     * Optional string, so null is returned while no claim transaction id is present.
     */
    @Throws(LwkException::class)
    override fun `claimTxid`(): kotlin.String? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_claim_txid(it, status)
            }
        }.let {
            // For FFI return: kotlin.String?
            FfiConverterOptionalString.lift(it)
        }

    @Throws(LwkException::class)
    override fun `complete`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_complete(it, status)
            }
        }.let {
            // For FFI return: kotlin.Boolean
            FfiConverterBoolean.lift(it)
        }

    @Throws(LwkException::class)
    override fun `expectedAmount`(): kotlin.ULong =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_expected_amount(it, status)
            }
        }.let {
            // For FFI return: kotlin.ULong
            FfiConverterULong.lift(it)
        }

    @Throws(LwkException::class)
    override fun `fee`(): kotlin.ULong? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_fee(it, status)
            }
        }.let {
            // For FFI return: kotlin.ULong?
            FfiConverterOptionalULong.lift(it)
        }

    @Throws(LwkException::class)
    override fun `isLockupUnspent`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_is_lockup_unspent(it, status)
            }
        }.let {
            // For FFI return: kotlin.Boolean
            FfiConverterBoolean.lift(it)
        }

    @Throws(LwkException::class)
    override fun `lockupAddress`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_lockup_address(it, status)
            }
        }.let {
            // For FFI return: kotlin.String
            FfiConverterString.lift(it)
        }

    @Throws(LwkException::class)
    override fun `lockupTxid`(): kotlin.String? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_lockup_txid(it, status)
            }
        }.let {
            // For FFI return: kotlin.String?
            FfiConverterOptionalString.lift(it)
        }

    @Throws(LwkException::class)
    override fun `refundTxid`(): kotlin.String? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_refund_txid(it, status)
            }
        }.let {
            // For FFI return: kotlin.String?
            FfiConverterOptionalString.lift(it)
        }

    /**
     * Returns a String produced by the native side, lifted like the other string getters.
     */
    @Throws(LwkException::class)
    override fun `serialize`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_serialize(it, status)
            }
        }.let {
            // For FFI return: kotlin.String
            FfiConverterString.lift(it)
        }

    /**
     * The txid is lowered into a buffer for the call. Nothing is lifted, so the method returns
     * whatever the call yields and surfaces failures only as LwkException.
     */
    @Throws(LwkException::class)
    override fun `setLockupTxid`(`txid`: kotlin.String) =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_set_lockup_txid(
                    it,
                    // Convert kotlin.String to RustBuffer for FFI call
                    FfiConverterString.lower(`txid`),
                    status,
                )
            }
        }

    @Throws(LwkException::class)
    override fun `swapId`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_swap_id(it, status)
            }
        }.let {
            // For FFI return: kotlin.String
            FfiConverterString.lift(it)
        }

    @Throws(LwkException::class)
    override fun `uri`(): kotlin.String? =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_method_lockupresponse_uri(it, status)
            }
        }.let {
            // For FFI return: kotlin.String?
            FfiConverterOptionalString.lift(it)
        }

    /**
     * Declared without members, so extension functions can be attached to
     * LockupResponse.Companion.
     */
    companion object
}
