/*
 * Wraps a native PSET handle, built either from base64 text through the native constructor or from
 * an existing pointer. Its methods combine, extract, list inputs and outputs, and render text,
 * each through one native call wrapped in callWithPointer. The results are lifted by FfiConverters
 * into Pset, Transaction, PsetInput and PsetOutput values. The shared callCounter and wasDestroyed
 * fields let destroy or close run while calls are in flight, with the native free deferred until
 * the last call finishes.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A Partially Signed Elements Transaction.
 */
open class Pset : Disposable {
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // If the base64 constructor's native call throws, the delegation never reaches this body,
        // so no half-built Pset is registered with the cleaner.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // A Pset built this way has no handle; every method fails at pointer!! inside
        // uniffiClonePointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Parses a PSET from its base64 text.
     */
    @Throws(LwkException::class)
    constructor(`base64`: kotlin.String) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_pset_new(FfiConverterString.lower(`base64`), _status)
        })

    private val lock = ReentrantLock()

    /**
     * Used only by close, so concurrent close calls run destroy one at a time.
     */
    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Only the first destroy decrements; the free happens here only if no call holds the count
        // above 1.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    /**
     * Each call holds the count up by one, so the handle cannot be freed under a running native
     * call; a count of 0 or Long.MAX_VALUE is rejected before any native work.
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
            // The block receives the pointer returned by uniffiClonePointer, not the stored
            // pointer itself.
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
                    UniffiLib.uniffi_lwk_fn_free_pset(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // pointer!! throws NullPointerException on a NoPointer instance before any native call is
        // made.
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_pset(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Pset::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Pset::class.java, "callCounter")
    }

    /**
     * Combines this PSET with another one for the same transaction, merging their signatures.
     */
    @Throws(LwkException::class)
    fun `combine`(`other`: Pset): Pset =
        callWithPointer {
            // combine and extractTx use the error-checked call and so can throw LwkException;
            // inputs, outputs and toString use uniffiRustCall with no LwkExceptionErrorHandler.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_pset_combine(it, FfiConverterTypePset.lower(`other`), _status)
            }
        }.let {
            FfiConverterTypePset.lift(it)
        }

    /**
     * Extracts the transaction; the PSET must be finalized.
     */
    @Throws(LwkException::class)
    fun `extractTx`(): Transaction =
        callWithPointer {
            // The doc requires a finalized PSET; any native failure here surfaces as LwkException.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_pset_extract_tx(it, _status)
            }
        }.let {
            FfiConverterTypeTransaction.lift(it)
        }

    /**
     * The inputs of this PSET.
     */
    fun `inputs`(): List<PsetInput> =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_pset_inputs(it, _status)
            }
        }.let {
            // The returned buffer is lifted as a sequence of PsetInput objects, each with its own
            // wrapper and lifetime.
            FfiConverterSequenceTypePsetInput.lift(it)
        }

    /**
     * The outputs of this PSET.
     */
    fun `outputs`(): List<PsetOutput> =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_pset_outputs(it, _status)
            }
        }.let {
            FfiConverterSequenceTypePsetOutput.lift(it)
        }

    /**
     * Because this goes through callWithPointer, calling toString on a destroyed Pset throws
     * IllegalStateException, which can surprise logging or debugging code.
     */
    override fun toString(): String =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_pset_uniffi_trait_display(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }
}
