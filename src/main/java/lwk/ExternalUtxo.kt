/*
 * Holds a native handle for a utxo outside the wallet, made either from a transaction output with
 * its secrets or, via fromUncheckedData, from an outpoint, output and secrets given directly. It
 * keeps a count of the owner plus calls in flight and frees natively when the count reaches zero;
 * destroy releases the owner's share once, and callWithPointer takes and returns one share per
 * call.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A utxo not belonging to the wallet, with what is needed to spend it.
 */
open class ExternalUtxo : Disposable {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Takes ownership of a handle from native code; the cleaner registration ties this object to
     * the destroyer that frees it.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * No handle is held, so cleanup frees nothing and the non-null assertion in uniffiClonePointer
     * throws.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /** Creates an external utxo from output vout of tx. */
    @Throws(LwkException::class)
    constructor(`vout`: kotlin.UInt, `tx`: Transaction, `unblinded`: TxOutSecrets, `maxWeightToSatisfy`: kotlin.UInt, `isSegwit`: kotlin.Boolean) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_externalutxo_new(FfiConverterUInt.lower(`vout`), FfiConverterTypeTransaction.lower(`tx`), FfiConverterTypeTxOutSecrets.lower(`unblinded`), FfiConverterUInt.lower(`maxWeightToSatisfy`), FfiConverterBoolean.lower(`isSegwit`), _status)
        })

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    /**
     * Stays 0 until the first destroy flips it to 1; the flip gates the owner's single decrement.
     */
    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    /**
     * Runs destroy under lock; the compare-and-set inside destroy makes a second close do nothing.
     */
    override fun close() {
        synchronized { destroy() }
    }

    /**
     * Retries until it bumps the count from a live value; 0 means freed already and Long.MAX_VALUE
     * would overflow, e.g. count 1 becomes 2 for the call.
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
            // The native call gets a cloned handle.
            return block(this.uniffiClonePointer())
        } finally {
            // The last share out frees: if destroy ran during this call, the count falls to 0
            // here.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_externalutxo(ptr, status)
                }
            }
        }
    }

    /**
     * Asks native code for another handle to the same utxo; throws NullPointerException for an
     * object built without a pointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_externalutxo(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(ExternalUtxo::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(ExternalUtxo::class.java, "callCounter")

        /** Creates an external utxo from its parts, without checking them. */
        @Throws(LwkException::class)
        fun `fromUncheckedData`(`outpoint`: OutPoint, `txout`: TxOut, `unblinded`: TxOutSecrets, `maxWeightToSatisfy`: kotlin.UInt): ExternalUtxo =
            FfiConverterTypeExternalUtxo.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_externalutxo_from_unchecked_data(FfiConverterTypeOutPoint.lower(`outpoint`), FfiConverterTypeTxOut.lower(`txout`), FfiConverterTypeTxOutSecrets.lower(`unblinded`), FfiConverterUInt.lower(`maxWeightToSatisfy`), _status)
            })
    }
}
