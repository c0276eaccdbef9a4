/*
 * Exposes one PSET output that the wallet does not own: its address, asset, amount and output
 * index, each fetched by a native call on a cloned handle. All four getters run through
 * callWithPointer, so they share one call counter with destroy. The native handle is freed by
 * cleanable.clean() once destroy has run and no getter is still counted. address, asset and value
 * may return null, while vout's return type is a non-null UInt.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A recipient of a PSET: an output not owned by the wallet.
 */
open class Recipient : Disposable {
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

    /**
     * Lets close hold the lock while destroying, so concurrent close calls run one at a time.
     */
    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // The condition short-circuits: the decrement happens only when this call flipped
        // wasDestroyed, so repeated destroy calls leave the counter alone.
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
            // A counter of 0 means the owner's unit and every call are gone and the handle has
            // been freed, so the call is refused.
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
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall(RecipientPointerDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall(RecipientClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Recipient::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Recipient::class.java, "callCounter")
    }

    /**
     * The address paid, if the output script has one.
     */
    fun `address`(): Address? =
        callWithPointer {
            // Takes the raw result without a cast. The optional converter turns it into an Address
            // or null.
            uniffiRustCall(RecipientAddressCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterOptionalTypeAddress.lift(it)
        }

    /**
     * The asset paid, if explicit or unblinded.
     */
    fun `asset`(): kotlin.String? =
        callWithPointer {
            uniffiRustCall(RecipientAssetCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    /**
     * The amount paid in satoshi, if explicit or unblinded.
     */
    fun `value`(): kotlin.ULong? =
        callWithPointer {
            uniffiRustCall(RecipientValueCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // A null amount, as for a blinded output, is a different result from an explicit value
            // of 0.
            FfiConverterOptionalULong.lift(it)
        }

    /**
     * The index of the output.
     */
    fun `vout`(): kotlin.UInt =
        callWithPointer {
            uniffiRustCall(RecipientVoutCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // The index is lifted as an unsigned 32-bit value, so it can never be negative.
            FfiConverterUInt.lift(it)
        }
}
