/*
 * Wraps a native transaction output behind a reference-counted handle and exposes its fields, its
 * blinding state and unblinding. fromExplicit builds one from Kotlin values, and the pointer
 * constructor adopts a handle the native side returned. Each method borrows the handle through
 * callWithPointer, runs one native call and lifts the returned value with the matching converter,
 * so a call on a destroyed output throws IllegalStateException before reaching native code.
 * unblind is the only method whose native errors are lifted by LwkExceptionErrorHandler. The
 * others pass UniffiNullRustCallStatusErrorHandler, which turns a declared error into
 * InternalException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * An output of a transaction.
 */
open class TxOut : Disposable {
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
     * destroy can race with calls in progress: it only drops the wrapper's count, and the native
     * free happens on whichever decrement reaches 0, here or in the finally block of
     * callWithPointer.
     */
    override fun destroy() {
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
            // The loop re-reads the count whenever compareAndSet fails because another thread
            // changed it, so increments from concurrent calls are never lost.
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

    /**
     * Runs the native free call for the stored pointer; it is reached through cleanable, whose
     * clean is called when callCounter hits 0.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall(TxOutDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    /**
     * Asks the native side for a separate handle, so each native method call receives its own
     * rather than the stored pointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall(TxOutClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        /**
         * The updaters are created once for the class and act on whichever TxOut instance is
         * passed to them, so instances share no counter state.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(TxOut::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(TxOut::class.java, "callCounter")

        /**
         * Creates an explicit (unblinded) output paying `satoshi` of `assetId` to `scriptPubkey`.
         */
        @Throws(LwkException::class) fun `fromExplicit`(`scriptPubkey`: Script, `assetId`: kotlin.String, `satoshi`: kotlin.ULong): TxOut =
            FfiConverterTypeTxOut.lift(
                uniffiRustCallWithError(LwkExceptionErrorHandler, TxOutConstructorCall(LwkExceptionErrorHandler, `scriptPubkey`, `assetId`, `satoshi`)))
    }

    /**
     * The explicit asset, or null if the asset is blinded.
     */
    fun `asset`(): kotlin.String? =
        callWithPointer {
            uniffiRustCall(TxOutAssetCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    /**
     * Whether this is a fee output.
     */
    fun `isFee`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall(TxOutIsFeeCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterBoolean.lift(it)
        }

    /**
     * Whether only one of asset and value is blinded.
     */
    fun `isPartiallyBlinded`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall(TxOutIsPartiallyBlindedCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterBoolean.lift(it)
        }

    /**
     * The script pubkey of this output.
     */
    fun `scriptPubkey`(): Script =
        callWithPointer {
            uniffiRustCall(TxOutScriptPubkeyCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterTypeScript.lift(it)
        }

    /**
     * Unblinds this output with the given blinding secret key.
     */
    @Throws(LwkException::class)
    fun `unblind`(`secretKey`: SecretKey): TxOutSecrets =
        callWithPointer {
            // Errors go through LwkExceptionErrorHandler, so a failed unblind shows up as the
            // thrown exception; the finally block in callWithPointer still lowers the count when
            // it throws.
            uniffiRustCallWithError(LwkExceptionErrorHandler, TxOutUnblindCall(LwkExceptionErrorHandler, it, `secretKey`))
        }.let {
            FfiConverterTypeTxOutSecrets.lift(it)
        }

    /**
     * The unconfidential address of this output on `network`, if its script has one.
     */
    fun `unconfidentialAddress`(`network`: Network): Address? =
        callWithPointer {
            uniffiRustCall(TxOutUnconfidentialAddressCall(UniffiNullRustCallStatusErrorHandler, it, `network`))
        }.let {
            FfiConverterOptionalTypeAddress.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The explicit value, or null if the value is blinded.
     */
    fun `value`(): kotlin.ULong? =
        callWithPointer {
            uniffiRustCall(TxOutValueCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterOptionalULong.lift(it)
        }
}
