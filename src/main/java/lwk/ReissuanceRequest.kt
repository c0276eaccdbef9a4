/*
 * Builds a native request to reissue an amount of an asset. The public constructor creates the
 * native object and then delegates to the pointer constructor, which registers the destroyer with
 * the cleaner. The three mutators then change the request in place: they set where the reissued
 * amount goes, the issuance transaction to use, and a token outpoint to spend. Each call runs
 * through callWithPointer and shares the call counter with destroy, and native failures surface as
 * LwkException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A request to reissue an asset, passed to TxBuilder.addReissuance.
 */
open class ReissuanceRequest : Disposable {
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

    /**
     * Requests reissuing `satoshiToReissue` of `assetToReissue`.
     */
    @Throws(LwkException::class)
    constructor(`assetToReissue`: kotlin.String, `satoshiToReissue`: kotlin.ULong) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_reissuancerequest_new(
                FfiConverterString.lower(`assetToReissue`), FfiConverterULong.lower(`satoshiToReissue`), _status)
        })

    /**
     * Guards only close, so concurrent close calls run one after another. destroy on its own
     * relies on the compare-and-set.
     */
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Only the call that flips wasDestroyed from 0 to 1 drops the owner's unit. If that makes
        // the counter 0, no call is running, and the handle is freed at once.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        // Reads the count and tries to raise it by one, looping whenever another thread changed it
        // in between.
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
            // A null pointer, which comes from the NoPointer constructor, makes this destroyer do
            // nothing.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_reissuancerequest(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Uses pointer!!, so it needs a handle from one of the pointer-taking constructors. With
        // NoPointer it throws NullPointerException.
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_reissuancerequest(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(ReissuanceRequest::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(ReissuanceRequest::class.java, "callCounter")
    }

    /**
     * Sends the reissued amount to `address` (null: to the wallet).
     */
    @Throws(LwkException::class)
    fun `addAssetOutput`(`satoshi`: kotlin.ULong, `address`: Address?) {
        // Lowers the amount as an unsigned 64-bit value and the address through the optional
        // converter, so a null address crosses as an absent value.
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_reissuancerequest_add_asset_output(it, FfiConverterULong.lower(`satoshi`), FfiConverterOptionalTypeAddress.lower(`address`), _status)
            }
        }
    }

    /**
     * Gives the transaction that issued the asset, when the wallet does not know it.
     */
    @Throws(LwkException::class)
    fun `issuanceTx`(`tx`: Transaction) {
        // The transaction is lowered and handed over. The method returns nothing and only changes
        // the native request.
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_reissuancerequest_issuance_tx(it, FfiConverterTypeTransaction.lower(`tx`), _status)
            }
        }
    }

    /**
     * Spends the given reissuance-token outpoint.
     */
    @Throws(LwkException::class)
    fun `pinInput`(`input`: OutPoint) {
        // As with the other mutators, a native rejection of the outpoint is thrown as
        // LwkException, and the finally block of callWithPointer releases the call count first.
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_reissuancerequest_pin_input(it, FfiConverterTypeOutPoint.lower(`input`), _status)
            }
        }
    }
}
