/*
 * Represents a reference to a transaction output, held as a native object. An OutPoint is built
 * either by parsing its text form or from a Txid and a vout index, and is read back through txid,
 * vout and toString. Parsing can fail and throws LwkException through LwkExceptionErrorHandler,
 * while fromParts uses a plain uniffiRustCall. Each read goes through callWithPointer, which hands
 * the native function a cloned pointer. It also keeps callCounter above zero, so destroy or close
 * cannot free the object during the call.
 */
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
        // The string constructor also delegates here, so parsed outpoints are registered for
        // cleanup the same way.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // Destroying such an instance frees nothing, but any method call fails at
        // uniffiClonePointer's non-null assertion.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /** Parses an outpoint from `txid:vout`. */
    @Throws(LwkException::class)
    constructor(`s`: kotlin.String) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_outpoint_new(FfiConverterString.lower(`s`), _status)
        })

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            // From destroy this runs at most once per instance, because wasDestroyed must change
            // from 0 to 1 before the decrement happens.
            cleanable.clean()
        }
    }

    override fun close() {
        // close adds the lock around destroy, so concurrent closes run one after another.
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
                // The check runs before the increment, so the counter can reach Long.MAX_VALUE but
                // never wraps past it.
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The native call gets a cloned handle.
            return block(this.uniffiClonePointer())
        } finally {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                // The finally block runs even when the native call throws, so a failing call still
                // releases its count.
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer skips the free call entirely.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_outpoint(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // This fails with NullPointerException when the instance was built with NoPointer.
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
            // vout is lifted as a UInt, so a large output index never shows up as a negative
            // number in Kotlin.
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_outpoint_vout(it, _status)
            }
        }.let { FfiConverterUInt.lift(it) }

    /**
     * Like txid and vout, toString needs a live instance and throws IllegalStateException after
     * destroy.
     */
    override fun toString(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_outpoint_uniffi_trait_display(it, _status)
                }
            }
        )
    }
}
