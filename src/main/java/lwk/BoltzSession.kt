/*
 * Exposes a native swap session that creates chain, submarine and reverse swaps between Bitcoin,
 * Liquid and Lightning and keeps track of them. Each method borrows the native handle through
 * callWithPointer, builds a call object with LwkExceptionErrorHandler and runs it through
 * uniffiRustCallWithError. It then casts the raw result to its FFI type and lifts it into a Kotlin
 * value. A session comes from the constructor, which takes a Network and an AnyClient, or from
 * fromBuilder. Restoring runs from swapRestore, to a restorable method on the returned SwapList,
 * to restoreInvoice, restoreLockup or restorePreparePay on each serialized string.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Instances also come from FfiConverterTypeBoltzSession.lift of a raw pointer, as fromBuilder
 * shows.
 */
open class BoltzSession : Disposable {
    /**
     * internal, so code in the module outside this class can reach the raw pointer; it is null
     * only for NoPointer instances.
     */
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer registered here is what cleanable.clean() runs to free the session.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // Builds a session without a native value: there is nothing to free, and any method call
        // fails while cloning the pointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * A session with the default options for the given network and chain client.
     */
    @Throws(LwkException::class)
    constructor(`network`: Network, `client`: AnyClient) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_boltzsession_new(
        FfiConverterTypeNetwork.lower(`network`),FfiConverterTypeAnyClient.lower(`client`),_status)
})

    /**
     * Held only by close.
     */
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    /**
     * Stays 0 until the first destroy, then remains 1.
     */
    @Volatile
    private var wasDestroyed: Int = 0
    /**
     * Holds the owner's reference plus the running calls, so a slow swap call keeps it above 1
     * while it runs.
     */
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Example: a destroy during a running btcToLbtc takes the count from 2 to 1; the session
        // is freed when that call's finally block brings it to 0.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        // Concurrent close calls wait on the lock; destroy's atomic updates decide what happens.
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        do {
            c = callCounterUpdater.get(this)
            // Refuses to start once the count has reached zero, since the session may already be
            // freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses here rather than let c + 1 wrap around.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        // The count stays raised until the finally block, however long block takes.
        try {
            // The native call gets a cloned handle; the count stays raised until the finally block.
            return block(this.uniffiClonePointer())
        } finally {
            // Releases this call's count even when block throws LwkException.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Only a non-null pointer is handed to the destroy call object.
            pointer?.let { ptr ->
                uniffiRustCall(BoltzSessionDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // The call object receives this instance; the cast throws ClassCastException if it returns
        // anything other than a Pointer.
        return uniffiRustCall(BoltzSessionUniffiClonePointerCall(UniffiNullRustCallStatusErrorHandler, this)) as Pointer
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(BoltzSession::class.java, "wasDestroyed")
        /**
         * The updaters locate the volatile fields by name.
         */
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(BoltzSession::class.java, "callCounter")

        /**
         * Build a session from a [BoltzSessionBuilder].
         */
        @Throws(LwkException::class)
        fun `fromBuilder`(`builder`: BoltzSessionBuilder): BoltzSession {
            // The builder goes unchanged to the call object, and the returned Pointer is lifted
            // into a new session that the caller then owns.
            return FfiConverterTypeBoltzSession.lift(
                uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionFromBuilderCall(LwkExceptionErrorHandler, `builder`)) as Pointer
            )
        }
    }

    /**
     * Chain swap from Bitcoin to Liquid.
     */
    @Throws(LwkException::class)
    fun `btcToLbtc`(`amount`: kotlin.ULong, `refundAddress`: BitcoinAddress, `claimAddress`: Address, `webhook`: WebHook? = null): LockupResponse =
        callWithPointer {
            // Takes the refund address on Bitcoin and the claim address on Liquid, the opposite
            // types to lbtcToBtc; webhook defaults to null.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionBtcToLbtcCall(LwkExceptionErrorHandler, it, `amount`, `refundAddress`, `claimAddress`, `webhook`))
        }.let {
            // The raw result must be a Pointer; it is lifted into a LockupResponse.
            FfiConverterTypeLockupResponse.lift(it as Pointer)
        }

    /**
     * Submarine swap paying a lightning payment from Bitcoin.
     */
    @Throws(LwkException::class)
    fun `btcToLn`(`lightningPayment`: LightningPayment, `refundAddress`: BitcoinAddress, `webhook`: WebHook? = null): PreparePayResponse =
        callWithPointer {
            // The refund goes to a BitcoinAddress, whereas preparePay takes a Liquid Address for
            // the same kind of swap.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionBtcToLnCall(LwkExceptionErrorHandler, it, `lightningPayment`, `refundAddress`, `webhook`))
        }.let {
            FfiConverterTypePreparePayResponse.lift(it as Pointer)
        }

    /**
     * The ids of the completed swaps.
     */
    @Throws(LwkException::class)
    fun `completedSwapIds`(): List<kotlin.String> =
        callWithPointer {
            // Errors from the native side surface as LwkException through the error handler.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionCompletedSwapIdsCall(LwkExceptionErrorHandler, it))
        }.let {
            // The id list arrives in a RustBufferStruct.ByValue and is lifted into a List of
            // strings.
            FfiConverterSequenceString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Fetch an invoice for a BOLT12 offer.
     */
    @Throws(LwkException::class)
    fun `fetchBolt12Invoice`(`lightningPayment`: LightningPayment): LightningPayment =
        callWithPointer {
            // Takes and returns a LightningPayment, so the result has the type that btcToLn and
            // preparePay accept.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionFetchBolt12InvoiceCall(LwkExceptionErrorHandler, it, `lightningPayment`))
        }.let {
            FfiConverterTypeLightningPayment.lift(it as Pointer)
        }

    /**
     * Information about the swaps, as JSON.
     */
    @Throws(LwkException::class)
    fun `fetchSwapsInfo`(): kotlin.String =
        callWithPointer {
            // The whole JSON text arrives in one buffer and is lifted to a single String.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionFetchSwapsInfoCall(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The stored data of a swap.
     */
    @Throws(LwkException::class)
    fun `getSwapData`(`swapId`: kotlin.String): kotlin.String =
        callWithPointer {
            // Takes a swap id, such as one returned by pendingSwapIds or completedSwapIds.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionGetSwapDataCall(LwkExceptionErrorHandler, it, `swapId`))
        }.let {
            FfiConverterString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Reverse swap: an invoice whose payment is claimed to a Liquid address.
     */
    @Throws(LwkException::class)
    fun `invoice`(`amount`: kotlin.ULong, `description`: kotlin.String?, `claimAddress`: Address, `webhook`: WebHook? = null): InvoiceResponse =
        callWithPointer {
            // description may be null; the claim address is a Liquid Address, whereas lnToBtc
            // takes a BitcoinAddress.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionInvoiceCall(LwkExceptionErrorHandler, it, `amount`, `description`, `claimAddress`, `webhook`))
        }.let {
            FfiConverterTypeInvoiceResponse.lift(it as Pointer)
        }

    /**
     * Whether the lockup of the serialized swap is still unspent.
     */
    @Throws(LwkException::class)
    fun `isLockupUnspent`(`data`: kotlin.String): kotlin.Boolean =
        callWithPointer {
            // Takes serialized swap data, not a swap id.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionIsLockupUnspentCall(LwkExceptionErrorHandler, it, `data`))
        }.let {
            // The flag crosses the boundary as a Byte before FfiConverterBoolean lifts it.
            FfiConverterBoolean.lift(it as Byte)
        }

    /**
     * Chain swap from Liquid to Bitcoin.
     */
    @Throws(LwkException::class)
    fun `lbtcToBtc`(`amount`: kotlin.ULong, `refundAddress`: Address, `claimAddress`: BitcoinAddress, `webhook`: WebHook? = null): LockupResponse =
        callWithPointer {
            // Refund on Liquid and claim on Bitcoin; webhook defaults to null.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionLbtcToBtcCall(LwkExceptionErrorHandler, it, `amount`, `refundAddress`, `claimAddress`, `webhook`))
        }.let {
            FfiConverterTypeLockupResponse.lift(it as Pointer)
        }

    /**
     * Reverse swap: an invoice whose payment is claimed to a Bitcoin address.
     */
    @Throws(LwkException::class)
    fun `lnToBtc`(`amount`: kotlin.ULong, `description`: kotlin.String?, `claimAddress`: BitcoinAddress, `webhook`: WebHook? = null): InvoiceResponse =
        callWithPointer {
            // Same shape as invoice, except that the claim address is a BitcoinAddress.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionLnToBtcCall(LwkExceptionErrorHandler, it, `amount`, `description`, `claimAddress`, `webhook`))
        }.let {
            FfiConverterTypeInvoiceResponse.lift(it as Pointer)
        }

    /**
     * The next key index the session will use.
     */
    @Throws(LwkException::class)
    fun `nextIndexToUse`(): kotlin.UInt =
        callWithPointer {
            // Reads the index that setNextIndexToUse writes.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionNextIndexToUseCall(LwkExceptionErrorHandler, it))
        }.let {
            // The raw value is cast to Int and lifted to UInt; any other type throws
            // ClassCastException.
            FfiConverterUInt.lift(it as Int)
        }

    /**
     * The ids of the pending swaps.
     */
    @Throws(LwkException::class)
    fun `pendingSwapIds`(): List<kotlin.String> =
        callWithPointer {
            // The ids returned here can be passed to getSwapData or removeSwap.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionPendingSwapIds(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterSequenceString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Submarine swap paying a lightning payment from Liquid.
     */
    @Throws(LwkException::class)
    fun `preparePay`(`lightningPayment`: LightningPayment, `refundAddress`: Address, `webhook`: WebHook? = null): PreparePayResponse =
        callWithPointer {
            // The refund goes to a Liquid Address; webhook defaults to null.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionPreparePay(LwkExceptionErrorHandler, it, `lightningPayment`, `refundAddress`, `webhook`))
        }.let {
            FfiConverterTypePreparePayResponse.lift(it as Pointer)
        }

    /**
     * Start a quote for sending the given amount.
     */
    @Throws(LwkException::class)
    fun `quote`(`sendAmount`: kotlin.ULong): QuoteBuilder =
        callWithPointer {
            // The native builder comes back as a Pointer and is lifted into a new QuoteBuilder
            // that the caller owns.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionQuote(LwkExceptionErrorHandler, it, `sendAmount`))
        }.let {
            FfiConverterTypeQuoteBuilder.lift(it as Pointer)
        }

    /**
     * Start a quote for receiving the given amount.
     */
    @Throws(LwkException::class)
    fun `quoteReceive`(`receiveAmount`: kotlin.ULong): QuoteBuilder =
        callWithPointer {
            // Same as quote, but it fixes the amount to be received instead of the amount sent.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionQuoteReceive(LwkExceptionErrorHandler, it, `receiveAmount`))
        }.let {
            FfiConverterTypeQuoteBuilder.lift(it as Pointer)
        }

    /**
     * Refresh the information about the swaps.
     */
    @Throws(LwkException::class)
    fun `refreshSwapInfo`() {
        // No result is lifted; the call is made for its effect, and any failure comes back as
        // LwkException.
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRefreshSwapInfo(LwkExceptionErrorHandler, it))
        }
    }

    /**
     * Forget a swap.
     */
    @Throws(LwkException::class)
    fun `removeSwap`(`swapId`: kotlin.String) {
        // Only errors come back from this call; nothing is returned.
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRemoveSwap(LwkExceptionErrorHandler, it, `swapId`))
        }
    }

    /**
     * The rescue file of the session, as JSON.
     */
    @Throws(LwkException::class)
    fun `rescueFile`(): kotlin.String =
        callWithPointer {
            // The JSON arrives in a RustBufferStruct.ByValue and is lifted to a String.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRescueFile(LwkExceptionErrorHandler, it))
        }.let {
            FfiConverterString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Serialized Bitcoin to Liquid swaps of the list that can be restored.
     */
    @Throws(LwkException::class)
    fun `restorableBtcToLbtcSwaps`(`swapList`: SwapList, `claimAddress`: Address, `refundAddress`: BitcoinAddress): List<kotlin.String> =
        callWithPointer {
            // Claim goes to a Liquid Address and refund to a BitcoinAddress; the strings returned
            // are the serialized chain-swap form that restoreLockup takes.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRestorableBtcToLbtcSwaps(LwkExceptionErrorHandler, it, `swapList`, `claimAddress`, `refundAddress`))
        }.let {
            FfiConverterSequenceString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Serialized Liquid to Bitcoin swaps of the list that can be restored.
     */
    @Throws(LwkException::class)
    fun `restorableLbtcToBtcSwaps`(`swapList`: SwapList, `claimAddress`: BitcoinAddress, `refundAddress`: Address): List<kotlin.String> =
        callWithPointer {
            // Uses the opposite address types from restorableBtcToLbtcSwaps: claim on Bitcoin,
            // refund on Liquid.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRestorableLbtcToBtcSwaps(LwkExceptionErrorHandler, it, `swapList`, `claimAddress`, `refundAddress`))
        }.let {
            FfiConverterSequenceString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Serialized reverse swaps to Bitcoin of the list that can be restored.
     */
    @Throws(LwkException::class)
    fun `restorableReverseBtcSwaps`(`swapList`: SwapList, `claimAddress`: BitcoinAddress): List<kotlin.String> =
        callWithPointer {
            // Reverse swaps restore through restoreInvoice; this variant claims to a
            // BitcoinAddress.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRestorableReverseBtcSwaps(LwkExceptionErrorHandler, it, `swapList`, `claimAddress`))
        }.let {
            FfiConverterSequenceString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Serialized reverse swaps to Liquid of the list that can be restored.
     */
    @Throws(LwkException::class)
    fun `restorableReverseSwaps`(`swapList`: SwapList, `claimAddress`: Address): List<kotlin.String> =
        callWithPointer {
            // Liquid counterpart of restorableReverseBtcSwaps, claiming to an Address.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRestorableReverseSwaps(LwkExceptionErrorHandler, it, `swapList`, `claimAddress`))
        }.let {
            FfiConverterSequenceString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Serialized submarine swaps from Bitcoin of the list that can be restored.
     */
    @Throws(LwkException::class)
    fun `restorableSubmarineBtcSwaps`(`swapList`: SwapList, `refundAddress`: BitcoinAddress): List<kotlin.String> =
        callWithPointer {
            // Submarine swaps restore through restorePreparePay; only a refund address is needed,
            // here on Bitcoin.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRestorableSubmarineBtcSwaps(LwkExceptionErrorHandler, it, `swapList`, `refundAddress`))
        }.let {
            FfiConverterSequenceString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Serialized submarine swaps from Liquid of the list that can be restored.
     */
    @Throws(LwkException::class)
    fun `restorableSubmarineSwaps`(`swapList`: SwapList, `refundAddress`: Address): List<kotlin.String> =
        callWithPointer {
            // Liquid counterpart of restorableSubmarineBtcSwaps, refunding to an Address.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRestorableSubmarineSwaps(LwkExceptionErrorHandler, it, `swapList`, `refundAddress`))
        }.let {
            FfiConverterSequenceString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Restore a reverse swap from its serialized data.
     */
    @Throws(LwkException::class)
    fun `restoreInvoice`(`data`: kotlin.String): InvoiceResponse =
        callWithPointer {
            // Takes strings such as those from restorableReverseSwaps or
            // restorableReverseBtcSwaps; bad data raises LwkException.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRestoreInvoice(LwkExceptionErrorHandler, it, `data`))
        }.let {
            FfiConverterTypeInvoiceResponse.lift(it as Pointer)
        }

    /**
     * Restore a chain swap from its serialized data.
     */
    @Throws(LwkException::class)
    fun `restoreLockup`(`data`: kotlin.String): LockupResponse =
        callWithPointer {
            // Takes serialized chain-swap data, such as the strings from the two restorable
            // chain-swap methods.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRestoreLockupCall(LwkExceptionErrorHandler, it, `data`))
        }.let {
            FfiConverterTypeLockupResponse.lift(it as Pointer)
        }

    /**
     * Restore a submarine swap from its serialized data.
     */
    @Throws(LwkException::class)
    fun `restorePreparePay`(`data`: kotlin.String): PreparePayResponse =
        callWithPointer {
            // Takes serialized submarine-swap data, such as the strings from the two restorable
            // submarine methods.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionRestorePreparePayCall(LwkExceptionErrorHandler, it, `data`))
        }.let {
            FfiConverterTypePreparePayResponse.lift(it as Pointer)
        }

    /**
     * Set the next key index the session will use.
     */
    @Throws(LwkException::class)
    fun `setNextIndexToUse`(`nextIndexToUse`: kotlin.UInt) {
        callWithPointer {
            // Writes the value that nextIndexToUse returns afterwards; failures surface as
            // LwkException.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionSetNextIndexToUseCall(LwkExceptionErrorHandler, it, `nextIndexToUse`))
        }
    }

    /**
     * The swaps the service knows for this session, to restore.
     */
    @Throws(LwkException::class)
    fun `swapRestore`(): SwapList =
        callWithPointer {
            // Starts the restore path: the SwapList returned here feeds the restorable methods.
            uniffiRustCallWithError(LwkExceptionErrorHandler, BoltzSessionSwapRestoreCall(LwkExceptionErrorHandler, it))
        }.let {
            // The native list comes back as a Pointer and is lifted into a SwapList that the
            // caller owns.
            FfiConverterTypeSwapList.lift(it as Pointer)
        }
}
