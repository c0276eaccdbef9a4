package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A watch-only Liquid wallet: keeps the updates applied to it and answers from them.
 */
open class Wollet : Disposable {
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Every other constructor, including the throwing network/descriptor/datadir one, ends here
     * with the returned pointer.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * No native wallet: the destroyer gets null and freeing does nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /** Creates a wallet for the descriptor, persisted in datadir when given. */
    @Throws(LwkException::class)
    constructor(`network`: Network, `descriptor`: WolletDescriptor, `datadir`: kotlin.String?) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_wollet_new(FfiConverterTypeNetwork.lower(`network`), FfiConverterTypeWolletDescriptor.lower(`descriptor`), FfiConverterOptionalString.lower(`datadir`), _status)
        })

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    /**
     * Starts at 1 for the wallet's own reference, and each call adds one. At 0 the native wallet
     * is freed.
     */
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Only the first destroy() drops the own reference. If a call is running (counter 2), it
        // leaves 1 and that call frees the wallet.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        // The lock only orders close() against close(); destroy() relies on the atomics.
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        // Retries when another thread moved the counter. Throws at 0 (destroyed) and at
        // Long.MAX_VALUE, where c + 1 would wrap.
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
            // The native call gets a cloned handle.
            return block(this.uniffiClonePointer())
        } finally {
            // Decrements even when the call throws LwkException, and frees the wallet if destroy
            // came during the call.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Holds only the pointer, never the Wollet, and does nothing when the pointer is null.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall(WolletUniffiPointerDestroyerDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall(WolletUniffiClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Wollet::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Wollet::class.java, "callCounter")

        /** Creates a wallet whose state is written to and read from a custom store. */
        @Throws(LwkException::class)
        fun `withCustomStore`(`network`: Network, `descriptor`: WolletDescriptor, `store`: ForeignStoreLink): Wollet =
            FfiConverterTypeWollet.lift(
                uniffiRustCallWithError(LwkExceptionErrorHandler, WolletCompanionWithCustomStoreCall(LwkExceptionErrorHandler, `network`, `descriptor`, `store`)) as Pointer
            )
    }

    /** Adds the wallet's details (derivation paths) to the PSET. */
    @Throws(LwkException::class)
    fun `addDetails`(`pset`: Pset): Pset =
        callWithPointer {
            // The call's result is cast to the raw form its converter expects, here Pointer. A
            // different type would throw ClassCastException.
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletAddDetailsCall(LwkExceptionErrorHandler, it, `pset`))
        }.let { FfiConverterTypePset.lift(it as Pointer) }

    /** The address at the given index, or the next unused one when null. */
    @Throws(LwkException::class)
    fun `address`(`index`: kotlin.UInt?): AddressResult =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletAddressCall(LwkExceptionErrorHandler, it, `index`))
        }.let { FfiConverterTypeAddressResult.lift(it as Pointer) }

    /** Applies a transaction to the wallet. */
    @Throws(LwkException::class)
    fun `applyTransaction`(`tx`: Transaction) {
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletApplyTransactionCall(LwkExceptionErrorHandler, it, `tx`))
        }
    }

    /** Applies an update from a chain client to the wallet. */
    @Throws(LwkException::class)
    fun `applyUpdate`(`update`: Update) {
        callWithPointer {
            // The update is applied with the counter raised, so a destroy meanwhile frees only
            // after it finishes.
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletApplyUpdateCall(LwkExceptionErrorHandler, it, `update`))
        }
    }

    /** The balance of the wallet, per asset. */
    @Throws(LwkException::class)
    fun `balance`(): Map<AssetId, kotlin.ULong> =
        callWithPointer {
            // Unsigned here, unlike WalletTx.balance, which carries a signed net change.
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletBalanceCall(LwkExceptionErrorHandler, it))
        }.let { FfiConverterMapTypeAssetIdULong.lift(it as RustBufferStruct.ByValue) }

    /** The descriptor of the wallet. */
    @Throws(LwkException::class)
    fun `descriptor`(): WolletDescriptor =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletDescriptorCall(LwkExceptionErrorHandler, it))
        }.let { FfiConverterTypeWolletDescriptor.lift(it as Pointer) }

    /** The descriptor wallet id. */
    @Throws(LwkException::class)
    fun `dwid`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletDwidCall(LwkExceptionErrorHandler, it))
        }.let { FfiConverterString.lift(it as RustBufferStruct.ByValue) }

    /** The wallet's utxos spent by the PSET, as external utxos. */
    @Throws(LwkException::class)
    fun `extractWalletUtxos`(`pset`: Pset): List<ExternalUtxo> =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletExtractWalletUtxosCall(LwkExceptionErrorHandler, it, `pset`))
        }.let { FfiConverterSequenceTypeExternalUtxo.lift(it as RustBufferStruct.ByValue) }

    /** Finalizes a signed PSET into a transaction. */
    @Throws(LwkException::class)
    fun `finalize`(`pset`: Pset): Transaction =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletFinalizeCall(LwkExceptionErrorHandler, it, `pset`))
        }.let { FfiConverterTypeTransaction.lift(it as Pointer) }

    /** Whether the wallet is an AMP0 one. */
    @Throws(LwkException::class)
    fun `isAmp0`(): kotlin.Boolean =
        callWithPointer {
            // The Boolean crosses as a Byte and is cast before lifting.
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletIsAmp0Call(LwkExceptionErrorHandler, it))
        }.let { FfiConverterBoolean.lift(it as Byte) }

    /** Whether the wallet is segwit. */
    @Throws(LwkException::class)
    fun `isSegwit`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletIsSegwitCall(LwkExceptionErrorHandler, it))
        }.let { FfiConverterBoolean.lift(it as Byte) }

    /** The maximum weight needed to satisfy one of the wallet's inputs. */
    @Throws(LwkException::class)
    fun `maxWeightToSatisfy`(): kotlin.UInt =
        callWithPointer {
            // Crosses as an Int and is lifted to UInt.
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletMaxWeightToSatisfyCall(LwkExceptionErrorHandler, it))
        }.let { FfiConverterUInt.lift(it as Int) }

    /** The details of the PSET as seen by this wallet. */
    @Throws(LwkException::class)
    fun `psetDetails`(`pset`: Pset): PsetDetails =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletPsetDetailsCall(LwkExceptionErrorHandler, it, `pset`))
        }.let { FfiConverterTypePsetDetails.lift(it as Pointer) }

    /** The wallet transaction with the given txid. */
    @Throws(LwkException::class)
    fun `transaction`(`txid`: Txid): WalletTx =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletTransactionCall(LwkExceptionErrorHandler, it, `txid`))
        }.let { FfiConverterTypeWalletTx.lift(it as Pointer) }

    /** The wallet's transactions. */
    @Throws(LwkException::class)
    fun `transactions`(): List<WalletTx> =
        callWithPointer {
            // Each WalletTx in the list is a separate Disposable with its own counter, apart from
            // this wallet's.
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletTransactionsCall(LwkExceptionErrorHandler, it))
        }.let { FfiConverterSequenceTypeWalletTx.lift(it as RustBufferStruct.ByValue) }

    /** A page of the wallet's transactions. */
    @Throws(LwkException::class)
    fun `transactionsPaginated`(`offset`: kotlin.UInt, `limit`: kotlin.UInt): List<WalletTx> =
        callWithPointer {
            // offset and limit pass through unchanged; no paging happens on this side.
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletTransactionsPaginatedCall(LwkExceptionErrorHandler, it, `offset`, `limit`))
        }.let { FfiConverterSequenceTypeWalletTx.lift(it as RustBufferStruct.ByValue) }

    /** All the wallet's outputs, spent or not. */
    @Throws(LwkException::class)
    fun `txos`(): List<WalletTxOut> =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletTxosCall(LwkExceptionErrorHandler, it))
        }.let { FfiConverterSequenceTypeWalletTxOut.lift(it as RustBufferStruct.ByValue) }

    /** The utxos that the given blinding key unblinds, as external utxos. */
    @Throws(LwkException::class)
    fun `unblindUtxosWith`(`blindingPrivkey`: SecretKey): List<ExternalUtxo> =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletUnblindUtxosWithCall(LwkExceptionErrorHandler, it, `blindingPrivkey`))
        }.let { FfiConverterSequenceTypeExternalUtxo.lift(it as RustBufferStruct.ByValue) }

    /** The wallet's unspent outputs. */
    @Throws(LwkException::class)
    fun `utxos`(): List<WalletTxOut> =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletUtxosCall(LwkExceptionErrorHandler, it))
        }.let { FfiConverterSequenceTypeWalletTxOut.lift(it as RustBufferStruct.ByValue) }

    /** Waits until the client sees the transaction and applies it. */
    @Throws(LwkException::class)
    fun `waitForTx`(`txid`: Txid, `client`: ElectrumClient): WalletTx =
        callWithPointer {
            // Waits on the client with this wallet's counter raised. A destroy meanwhile frees the
            // wallet only after this returns.
            uniffiRustCallWithError(LwkExceptionErrorHandler, WolletWaitForTxCall(LwkExceptionErrorHandler, it, `txid`, `client`))
        }.let { FfiConverterTypeWalletTx.lift(it as Pointer) }
}
