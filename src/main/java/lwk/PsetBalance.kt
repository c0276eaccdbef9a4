/*
 * Wraps a native PSET balance handle and reads its per-asset net amounts, fees and recipients.
 * Each getter runs one native call with UniffiNullRustCallStatusErrorHandler inside
 * callWithPointer, so none declares LwkException. Each raw result is cast to the type its
 * FfiConverter expects before lifting. The lifetime follows the counter scheme: destroy drops the
 * object's own count once, and the native free waits for any calls still in flight.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The effect of a PSET on the wallet: net balance per asset, fee and recipients.
 */
open class PsetBalance : Disposable {
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleaner registration pairs this object with a destroyer for its handle.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // The null pointer means the destroyer frees nothing when cleaned.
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
        // A second destroy fails the wasDestroyed swap and does not decrement, so the count cannot
        // drop below the number of running calls.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Example: count 1, a getter raises it to 2, close drops it to 1, and the getter's finally
        // block reaches 0 and frees the handle.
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
            // Runs even if the native call or the lift throws, so a failed getter does not leak a
            // count.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall(PsetBalanceDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // The call object receives this wrapper rather than the pointer.
        return uniffiRustCall(PsetBalanceClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        /**
         * Updaters bind by field name and need the volatile fields declared above.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(PsetBalance::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(PsetBalance::class.java, "callCounter")
    }

    /**
     * Net change of the wallet balance per asset id (negative when spent).
     */
    fun `balances`(): Map<AssetId, kotlin.Long> =
        callWithPointer {
            uniffiRustCall(PsetBalanceBalancesCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // The raw buffer must be a RustBufferStruct.ByValue; the map values are signed Long so
            // that a net spend, such as 1020, can appear as -1020.
            FfiConverterMapTypeAssetIdLong.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The fee paid by the transaction, in satoshi of the policy asset.
     */
    fun `fee`(): kotlin.ULong =
        callWithPointer {
            uniffiRustCall(PsetBalanceFeeCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // fee comes back as a raw Long that FfiConverterULong lifts to ULong; fees and feesIn
            // give the amounts per asset.
            FfiConverterULong.lift(it as Long)
        }

    /**
     * The fees paid per asset id.
     */
    fun `fees`(): Map<AssetId, kotlin.ULong> =
        callWithPointer {
            uniffiRustCall(PsetBalanceFeesCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // Same buffer cast as balances, but the values are lifted unsigned.
            FfiConverterMapTypeAssetIdULong.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The fee paid in the given asset.
     */
    fun `feesIn`(`asset`: kotlin.String): kotlin.ULong =
        callWithPointer {
            // asset is handed to the call object as a raw String, and the result is lifted like
            // fee.
            uniffiRustCall(PsetBalanceFeesInCall(UniffiNullRustCallStatusErrorHandler, it, `asset`))
        }.let {
            FfiConverterULong.lift(it as Long)
        }

    /**
     * The recipients of the transaction (outputs not owned by the wallet).
     */
    fun `recipients`(): List<Recipient> =
        callWithPointer {
            uniffiRustCall(PsetBalanceRecipientsCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // Each Recipient is lifted from the buffer in the order the native call returns it.
            FfiConverterSequenceTypeRecipient.lift(it as RustBufferStruct.ByValue)
        }
}
