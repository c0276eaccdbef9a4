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
        do {
            c = callCounterUpdater.get(this)
            // A zero count means the object is already freed, so no new call may start.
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
            // Matches the increment above; free the native object if it was the last use
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    // Frees the native object when the cleaner runs
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // For an object built with NoPointer, nothing is freed.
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
            uniffiRustCall(WalletTxUnblindedUrlCall(UniffiNullRustCallStatusErrorHandler, it, `explorerUrl`))
        }.let { FfiConverterString.lift(it) }
}
