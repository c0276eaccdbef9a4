/*
 * Reads, through a native handle, the issuance data of a transaction input: which kind it is, the
 * asset and token ids and amounts, and the outpoint carrying it. Each accessor runs one native
 * call inside callWithPointer, which counts calls in flight and passes a cloned handle, then lifts
 * the result. Optional fields come back as RustBuffers that decode to null when absent. No method
 * here declares LwkException, and every call uses UniffiNullRustCallStatusErrorHandler.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The issuance or reissuance in a transaction input.
 */
open class Issuance : Disposable {
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer registered here is what cleanable.clean() later runs to free the handle.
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
    /**
     * 1 for the object's own share plus one per running call; 0 means the handle has been freed.
     */
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Both conditions must hold: this is the first destroy, and no call is left running.
        // Otherwise the last running call frees the handle.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        // Locking here only orders close calls; the atomic fields decide when the handle is freed.
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        do {
            // A count of 0 means released, so the call throws instead of using a freed handle.
            c = callCounterUpdater.get(this)
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The block gets a clone from uniffiClonePointer, never the stored pointer field.
            return block(this.uniffiClonePointer())
        } finally {
            // For example, the count is 2 during a call, destroy drops it to 1, and this decrement
            // to 0 cleans.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Skipped when pointer is null, as the NoPointer constructor sets it.
            pointer?.let { ptr ->
                uniffiRustCall(FreeIssuanceCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall(CloneIssuanceCall(UniffiNullRustCallStatusErrorHandler, this)) as Pointer
    }

    companion object {
        /**
         * The updaters bind to the field names as strings, so those names must stay in step with
         * the fields.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Issuance::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Issuance::class.java, "callCounter")
    }

    /**
     * The issued asset id, if any.
     */
    fun `asset`(): kotlin.String? =
        callWithPointer {
            uniffiRustCall(IssuanceAssetCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterOptionalString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The issued asset amount, if explicit.
     */
    fun `assetSatoshi`(): kotlin.ULong? =
        callWithPointer {
            uniffiRustCall(IssuanceAssetSatoshiCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterOptionalULong.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Whether the issued amounts are blinded.
     */
    fun `isConfidential`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall(IssuanceIsConfidentialCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // Booleans cross as a Byte and are lifted by FfiConverterBoolean.
            FfiConverterBoolean.lift(it as Byte)
        }

    /**
     * Whether this is a new issuance.
     */
    fun `isIssuance`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall(IssuanceIsIssuanceCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterBoolean.lift(it as Byte)
        }

    /**
     * Whether the input has no issuance.
     */
    fun `isNull`(): kotlin.Boolean =
        callWithPointer {
            // isNull, isIssuance and isReissuance are three separate native queries, each with its
            // own counted call.
            uniffiRustCall(IssuanceIsNullCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterBoolean.lift(it as Byte)
        }

    /**
     * Whether this is a reissuance.
     */
    fun `isReissuance`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall(IssuanceIsReissuanceCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterBoolean.lift(it as Byte)
        }

    /**
     * The txid of the input carrying the issuance, if any.
     */
    fun `prevTxid`(): Txid? =
        callWithPointer {
            uniffiRustCall(IssuancePrevTxidCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // A present value is lifted into a Txid handle object of its own.
            FfiConverterOptionalTypeTxid.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The vout of the input carrying the issuance, if any.
     */
    fun `prevVout`(): kotlin.UInt? =
        callWithPointer {
            uniffiRustCall(IssuancePrevVoutCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // The vout arrives in an optional buffer and lifts to UInt or null.
            FfiConverterOptionalUInt.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The reissuance token id, if any.
     */
    fun `token`(): kotlin.String? =
        callWithPointer {
            uniffiRustCall(IssuanceTokenCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterOptionalString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The reissuance token amount, if explicit.
     */
    fun `tokenSatoshi`(): kotlin.ULong? =
        callWithPointer {
            uniffiRustCall(IssuanceTokenSatoshiCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterOptionalULong.lift(it as RustBufferStruct.ByValue)
        }
}
