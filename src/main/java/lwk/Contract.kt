/*
 * Wraps a native contract handle, created by the native constructor and freed through the
 * destroyer registered with the cleaner. Calls borrow the handle through callWithPointer, which
 * counts them in callCounter so that destroy, guarded by wasDestroyed, frees native memory only
 * once the last call in flight ends. Each native call receives a clone from uniffiClonePointer
 * rather than the stored handle, and results are lifted back through the matching converter.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A registry contract describing an issued asset.
 */
open class Contract : Disposable {
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Adopts a handle returned by native code and registers its destroyer, so cleanable.clean
     * later frees exactly this handle.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Creates and validates a contract; precision and version are single bytes.
     */
    @Throws(LwkException::class)
    constructor(`domain`: kotlin.String, `issuerPubkey`: kotlin.String, `name`: kotlin.String, `precision`: kotlin.UByte, `ticker`: kotlin.String, `version`: kotlin.UByte) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_contract_new(
                FfiConverterString.lower(`domain`), FfiConverterString.lower(`issuerPubkey`), FfiConverterString.lower(`name`),
                FfiConverterUByte.lower(`precision`), FfiConverterString.lower(`ticker`), FfiConverterUByte.lower(`version`), _status)
        })

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    /**
     * Starts at 1 for the owning reference; each call in flight adds one, and whoever brings it to
     * 0 runs the cleanup.
     */
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Only the first destroy drops the owner's count, so repeats do nothing; with a call in
        // flight, e.g. counter 2, this leaves 1 and that call's finally block frees the handle.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    /**
     * Raises the counter by compare-and-set, retrying on contention, and refuses a count of 0,
     * which means already freed, or Long.MAX_VALUE, which cannot be raised.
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
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_contract(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_contract(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Contract::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Contract::class.java, "callCounter")
    }

    override fun toString(): String =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_contract_uniffi_trait_display(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }
}
