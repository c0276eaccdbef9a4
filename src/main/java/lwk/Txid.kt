/*
 * Wraps a native transaction id handle. The constructor builds one from hex, and the companion
 * factories build one from bytes or from a string. Every native function here is called directly
 * from a lambda given to uniffiRustCall or uniffiRustCallWithError, which supplies the status and
 * checks it after the call. The factories and the constructor throw through
 * LwkExceptionErrorHandler before any object exists, so a failed parse registers nothing with the
 * cleaner. toString is the only method that reads native data, and it goes through
 * callWithPointer.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A transaction id.
 */
open class Txid : Disposable {
    protected val pointer: Pointer?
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

    /** Parses a txid from its hex. */
    @Throws(LwkException::class)
    constructor(`hex`: kotlin.String) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_txid_new(FfiConverterString.lower(`hex`), _status)
        })

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // The && short-circuits: a repeated destroy fails the compareAndSet and never decrements,
        // so the count cannot be driven below the number of calls still running.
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
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The native call gets a cloned handle.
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
                    UniffiLib.uniffi_lwk_fn_free_txid(ptr, status)
                }
            }
        }
    }

    /**
     * The !! makes cloning throw NullPointerException on a Txid built with NoPointer, so every use
     * of callWithPointer, toString included, requires a real handle.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_txid(pointer!!, status)
        }
    }

    companion object {
        /**
         * Both updaters bind to fields by their string names, so renaming wasDestroyed or
         * callCounter fails at class initialization.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Txid::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Txid::class.java, "callCounter")

        /** Creates a txid from its 32 bytes. */
        @Throws(LwkException::class)
        fun `fromBytes`(`bytes`: kotlin.ByteArray): Txid =
            FfiConverterTypeTxid.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_txid_from_bytes(FfiConverterByteArray.lower(`bytes`), _status)
            })

        /** Parses a txid from a string. */
        @Throws(LwkException::class)
        fun `fromString`(`s`: kotlin.String): Txid =
            FfiConverterTypeTxid.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_txid_from_string(FfiConverterString.lower(`s`), _status)
            })
    }

    override fun toString(): String {
        return FfiConverterString.lift(
            callWithPointer {
                // The display call declares no error, so a failure surfaces as InternalException;
                // the buffer is lifted to a String outside callWithPointer, after the count is
                // lowered.
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_txid_uniffi_trait_display(it, _status)
                }
            }
        )
    }
}
