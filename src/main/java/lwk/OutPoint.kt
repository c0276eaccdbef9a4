package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A reference to a transaction output: txid and vout.
 */
open class OutPoint : Disposable {
    protected val pointer: Pointer?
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

    /** Parses an outpoint from `txid:vout`. */
    @Throws(LwkException::class)
    constructor(`s`: kotlin.String) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_outpoint_new(FfiConverterString.lower(`s`), _status)
        })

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
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_outpoint(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_outpoint(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(OutPoint::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(OutPoint::class.java, "callCounter")

        /** Creates an outpoint from a txid and an output index. */
        fun `fromParts`(`txid`: Txid, `vout`: kotlin.UInt): OutPoint =
            FfiConverterTypeOutPoint.lift(uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_outpoint_from_parts(FfiConverterTypeTxid.lower(`txid`), FfiConverterUInt.lower(`vout`), _status)
            })
    }

    /** The txid of the outpoint. */
    fun `txid`(): Txid =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_outpoint_txid(it, _status)
            }
        }.let { FfiConverterTypeTxid.lift(it) }

    /** The output index of the outpoint. */
    fun `vout`(): kotlin.UInt =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_outpoint_vout(it, _status)
            }
        }.let { FfiConverterUInt.lift(it) }

    override fun toString(): String {
        // Like every method, this throws IllegalStateException once the object has been destroyed.
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_outpoint_uniffi_trait_display(it, _status)
                }
            }
        )
    }
}
