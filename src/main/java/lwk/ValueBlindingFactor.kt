/*
 * Wraps a native value blinding factor. The companion builds one from 32 bytes, from a hex string
 * or as zero, and instances give back their bytes and text. Companion factories make a new handle
 * and lift it straight into a ValueBlindingFactor, so they need no counting. toBytes and toString
 * borrow the existing handle through callWithPointer. callCounter starts at 1 for the object and
 * rises for each running call, so the native handle is freed only after destroy has run and no
 * call is in progress.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A blinding factor for the value of a confidential output.
 */
open class ValueBlindingFactor : Disposable {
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
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        // Takes the lock before destroy, so concurrent close calls on this object run one after
        // another; destroy itself runs only once through wasDestroyed.
        synchronized { destroy() }
    }

    /**
     * Returns whatever block returns, after raising the counter; for example, a count of 1 becomes
     * 2 during the call and drops back to 1 after it.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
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
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall(ValueBlindingFactorPointerDestroyerDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Passes the object itself rather than the raw pointer to the clone call; the clone is
        // what callWithPointer hands to each native method.
        return uniffiRustCall(ValueBlindingFactorClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    /**
     * The field updaters give every instance one shared set of atomic operations over its own
     * volatile wasDestroyed and callCounter fields. They are bound by field name, so renaming
     * those fields breaks them when the companion is first initialized.
     */
    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(ValueBlindingFactor::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(ValueBlindingFactor::class.java, "callCounter")

        /**
         * Creates a blinding factor from its 32 bytes.
         */
        @Throws(LwkException::class) fun `fromBytes`(`bytes`: kotlin.ByteArray): ValueBlindingFactor =
            FfiConverterTypeValueBlindingFactor.lift(uniffiRustCallWithError(LwkExceptionErrorHandler, ValueBlindingFactorCompanionFromBytesCall(LwkExceptionErrorHandler, `bytes`)))

        /**
         * Creates a blinding factor from its hex string.
         */
        @Throws(LwkException::class) fun `fromString`(`s`: kotlin.String): ValueBlindingFactor =
            FfiConverterTypeValueBlindingFactor.lift(uniffiRustCallWithError(LwkExceptionErrorHandler, ValueBlindingFactorCompanionFromStringCall(LwkExceptionErrorHandler, `s`)))

        /**
         * The zero blinding factor, used by explicit outputs.
         */
        fun `zero`(): ValueBlindingFactor =
            FfiConverterTypeValueBlindingFactor.lift(uniffiRustCall(ValueBlindingFactorCompanionZeroCall(UniffiNullRustCallStatusErrorHandler)))
    }

    /**
     * The 32 bytes of the blinding factor.
     */
    fun `toBytes`(): kotlin.ByteArray =
        callWithPointer {
            uniffiRustCall(ValueBlindingFactorToBytesCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterByteArray.lift(it)
        }

    override fun toString(): String =
        callWithPointer {
            uniffiRustCall(ValueBlindingFactorToStringCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterString.lift(it)
        }
}
