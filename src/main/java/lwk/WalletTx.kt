/*
 * Wraps a native wallet transaction and exposes what the wallet knows of it: per-asset balance
 * change, fee, confirmation height and time, inputs and outputs, the raw transaction and txid, its
 * kind, and an explorer link. Each accessor borrows the handle through callWithPointer and calls
 * one native function with the cloned handle. It then lifts the raw result with the matching
 * FfiConverter, after callWithPointer has already counted the call out, so lifting works on
 * returned data only. WalletTxOut values come back as objects of their own, each with its own
 * counter and destroy.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A transaction of a wallet, as the wallet sees it.
 */
open class WalletTx : Disposable {
    /**
     * Null only through the NoPointer constructor, whose destroyer then frees nothing.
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

    /**
     * Not locked, unlike close; the compareAndSet on wasDestroyed alone makes sure the object's
     * own count is removed once.
     */
    override fun destroy() {
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        do {
            c = callCounterUpdater.get(this)
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Checked before incrementing, so a counter at Long.MAX_VALUE is refused instead of
            // wrapping to Long.MIN_VALUE.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The native call gets a cloned handle.
            return block(this.uniffiClonePointer())
        } finally {
            // Runs even when block throws, so a failed native call still gives back its count and
            // can free the handle.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall(WalletTxDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall(WalletTxCloneCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(WalletTx::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(WalletTx::class.java, "callCounter")
    }

    /** The net balance change of the wallet, per asset. */
    fun `balance`(): Map<AssetId, kotlin.Long> =
        callWithPointer {
            // Values are signed Long, which leaves room for negative changes per asset.
            uniffiRustCall(WalletTxBalanceCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterMapTypeAssetIdLong.lift(it) }

    /** The fee of the transaction. */
    fun `fee`(): kotlin.ULong =
        callWithPointer {
            uniffiRustCall(WalletTxFeeCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterULong.lift(it) }

    /** The height of the block holding the transaction, null if unconfirmed. */
    fun `height`(): kotlin.UInt? =
        callWithPointer {
            uniffiRustCall(WalletTxHeightCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterOptionalUInt.lift(it) }

    /** The inputs, null where not the wallet's. */
    fun `inputs`(): List<WalletTxOut?> =
        callWithPointer {
            // Each entry is lifted to a WalletTxOut or to null, so every non-null entry is a
            // separate object with its own lifetime.
            uniffiRustCall(WalletTxInputsCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterSequenceOptionalTypeWalletTxOut.lift(it) }

    /** The outputs, null where not the wallet's. */
    fun `outputs`(): List<WalletTxOut?> =
        callWithPointer {
            uniffiRustCall(WalletTxOutputsCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterSequenceOptionalTypeWalletTxOut.lift(it) }

    /** The timestamp of the block holding the transaction, null if unconfirmed. */
    fun `timestamp`(): kotlin.UInt? =
        callWithPointer {
            uniffiRustCall(WalletTxTimestampCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterOptionalUInt.lift(it) }

    /** The transaction. */
    fun `tx`(): Transaction =
        callWithPointer {
            // Returns a Transaction object lifted from the native result, not raw bytes.
            uniffiRustCall(WalletTxTxCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterTypeTransaction.lift(it) }

    /** The txid. */
    fun `txid`(): Txid =
        callWithPointer {
            uniffiRustCall(WalletTxTxidCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterTypeTxid.lift(it) }

    /** The kind of the transaction, e.g. incoming, outgoing, issuance. */
    fun `type`(): kotlin.String =
        callWithPointer {
            uniffiRustCall(WalletTxTypeCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterString.lift(it) }

    /** The explorer url showing the transaction unblinded. */
    fun `unblindedUrl`(`explorerUrl`: kotlin.String): kotlin.String =
        callWithPointer {
            // explorerUrl goes to native code as given, and the returned string is built there,
            // not here.
            uniffiRustCall(WalletTxUnblindedUrlCall(UniffiNullRustCallStatusErrorHandler, it, `explorerUrl`))
        }.let { FfiConverterString.lift(it) }
}
