/*
 * Wraps a native invoice handle and reads its amount, its BOLT11 or BOLT12 form and its text. Each
 * read runs in callWithPointer, which raises a live-call count, passes a cloned handle to one
 * native call and lowers the count afterwards, and a converter lifts the result. The handle is
 * freed once destroy or close has run and no call is still in flight.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Threads share state only through the two volatile fields below, which are changed with the
 * companion's atomic updaters.
 */
open class Invoice : Disposable {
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
     * The compare-and-set makes destroy count only once: a second call finds wasDestroyed already
     * 1 and skips the decrement.
     */
    override fun destroy() {
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        // The lock serializes close calls; destroy itself relies on the compare-and-set.
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        // The check and the increment happen in one compare-and-set loop, so a call cannot start
        // on a count another thread has just set to 0.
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
            // For example, the count is 2 during a call, destroy makes it 1, and this decrement to
            // 0 frees the handle.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status -> InvoiceFreeCall(UniffiNullRustCallStatusErrorHandler, ptr).invoke(status) }
            }
        }
    }

    /**
     * Asks the native side for a clone of the handle; callWithPointer passes this clone, not the
     * stored pointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status -> InvoiceCloneCall(UniffiNullRustCallStatusErrorHandler, this).invoke(status) } as Pointer
    }

    companion object {
        /**
         * The updaters find the volatile fields by name, so renaming either field breaks them at
         * runtime.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Invoice::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Invoice::class.java, "callCounter")
    }

    /**
     * The amount of the invoice in satoshi.
     */
    fun `amountSats`(): kotlin.ULong =
        callWithPointer {
            uniffiRustCall { _status -> InvoiceAmountSatsCall(UniffiNullRustCallStatusErrorHandler, it).invoke(_status) }
        }.let {
            // The amount arrives as a Long and is lifted to ULong.
            FfiConverterULong.lift(it as Long)
        }

    /**
     * The BOLT11 invoice, if this is one.
     */
    fun `bolt11Invoice`(): Bolt11Invoice? =
        callWithPointer {
            uniffiRustCall { _status -> InvoiceBolt11InvoiceCall(UniffiNullRustCallStatusErrorHandler, it).invoke(_status) }
        }.let {
            FfiConverterOptionalTypeBolt11Invoice.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The BOLT12 invoice as a string, if this is one.
     */
    fun `bolt12Invoice`(): kotlin.String? =
        callWithPointer {
            uniffiRustCall { _status -> InvoiceBolt12InvoiceCall(UniffiNullRustCallStatusErrorHandler, it).invoke(_status) }
        }.let {
            FfiConverterOptionalString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Whether this is a BOLT11 invoice.
     */
    fun `isBolt11`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall { _status -> InvoiceIsBolt11Call(UniffiNullRustCallStatusErrorHandler, it).invoke(_status) }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    /**
     * Whether this is a BOLT12 invoice.
     */
    fun `isBolt12`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall { _status -> InvoiceIsBolt12Call(UniffiNullRustCallStatusErrorHandler, it).invoke(_status) }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    /**
     * Uses the same counted call, but the result is lifted straight to a String.
     */
    override fun toString(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { _status -> InvoiceToStringCall(UniffiNullRustCallStatusErrorHandler, it).invoke(_status) }
            }
        )
    }
}
