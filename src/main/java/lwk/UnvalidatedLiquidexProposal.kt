/*
 * Holds a LiquiDEX proposal in native memory until it is checked, and turns it into a
 * ValidatedLiquidexProposal. A proposal comes from JSON text through the constructor or from a
 * PSET through fromPset. neededTx then names the transaction whose output the maker spends, and
 * the caller passes that transaction to validate. insecureValidate yields the same result type
 * without that transaction. Each method borrows the handle through callWithPointer, and errors
 * from parsing, neededTx and both validations arrive as exceptions lifted by
 * LwkExceptionErrorHandler.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A LiquiDEX proposal as received, to be validated against the transaction it spends.
 */
open class UnvalidatedLiquidexProposal : Disposable {
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Adopts a handle returned by native code. The parsing constructor reaches here only after the
     * parse succeeded, since uniffiRustCallWithError throws on failure and its !! rejects a null
     * result.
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
     * Parses a proposal from its JSON text.
     */
    @Throws(LwkException::class)
    constructor(`s`: kotlin.String) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_new(FfiConverterString.lower(`s`), _status)
        })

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
        synchronized { destroy() }
    }

    /**
     * Example: a fresh proposal has count 1, which rises to 2 during validate and falls back to 1
     * after. destroy then takes it to 0 and frees the handle, and after that any method throws
     * IllegalStateException.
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
                    UniffiLib.uniffi_lwk_fn_free_unvalidatedliquidexproposal(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Requires a non-null pointer: on a NoPointer instance the !! throws NullPointerException,
        // and the finally block in callWithPointer still balances that by lowering the count.
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_unvalidatedliquidexproposal(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(UnvalidatedLiquidexProposal::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(UnvalidatedLiquidexProposal::class.java, "callCounter")

        /**
         * Makes a proposal from the maker's signed PSET.
         */
        @Throws(LwkException::class) fun `fromPset`(`pset`: Pset): UnvalidatedLiquidexProposal =
            FfiConverterTypeUnvalidatedLiquidexProposal.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_from_pset(FfiConverterTypePset.lower(`pset`), _status)
            })
    }

    /**
     * Validates without checking the maker's input against its previous transaction.
     */
    @Throws(LwkException::class)
    fun `insecureValidate`(): ValidatedLiquidexProposal =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_unvalidatedliquidexproposal_insecure_validate(it, _status)
            }
        }.let {
            FfiConverterTypeValidatedLiquidexProposal.lift(it)
        }

    /**
     * The txid of the transaction needed by validate.
     */
    @Throws(LwkException::class)
    fun `neededTx`(): Txid =
        callWithPointer {
            // Declared to throw, so a native failure here is lifted by LwkExceptionErrorHandler
            // instead of becoming InternalException.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_unvalidatedliquidexproposal_needed_tx(it, _status)
            }
        }.let {
            FfiConverterTypeTxid.lift(it)
        }

    /**
     * Validates against the transaction that created the maker's input.
     */
    @Throws(LwkException::class)
    fun `validate`(`previousTx`: Transaction): ValidatedLiquidexProposal =
        callWithPointer {
            // The previous transaction is lowered inside the borrowed call, so the proposal's
            // handle stays counted while the transaction is converted and checked.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_unvalidatedliquidexproposal_validate(it, FfiConverterTypeTransaction.lower(`previousTx`), _status)
            }
        }.let {
            FfiConverterTypeValidatedLiquidexProposal.lift(it)
        }

    /**
     * toString declares no error, so a native failure becomes InternalException, and it throws
     * IllegalStateException once the proposal has been destroyed.
     */
    override fun toString(): String =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_unvalidatedliquidexproposal_uniffi_trait_display(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }
}
