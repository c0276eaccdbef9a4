package lwk

import com.sun.jna.Pointer

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class WaterfallsClient: Disposable, WaterfallsClientInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    private val callCounter = AtomicLong(1)

    private val lock = ReentrantLock()

    private fun <T> synchronized_(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleaner frees the Rust object if this wrapper becomes unreachable without destroy()
        // or close() being called.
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
        // The constructor parameter is a NoPointer, not a Pointer, so this passes the
        // property, which is null here; the destroyer then skips the free call.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * The trailing !! turns a null handle from the constructor call into a NullPointerException;
     * Rust-side errors surface as LwkException.
     */
    constructor(`url`: kotlin.String, `network`: Network) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_waterfallsclient_new(
        FfiConverterString.lower(`url`),FfiConverterTypeNetwork.lower(`network`),_status)
}!!
    )

    /**
     * Disconnect the object from the underlying Rust object.
     *
     * It can be called more than once, but once called, interacting with the object
     * causes an `IllegalStateException`.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Freeing happens here only when no call is in flight; otherwise the last
                // finishing callWithPointer frees it.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // Taking the lock serializes close() calls with each other; destroy() alone is already
        // idempotent through wasDestroyed.
        synchronized_ { this.destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // callCounter starts at 1 for the owning reference; 0 means destroy() ran and the last
            // in-flight call has finished, so the handle is already freed.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count, which
            // would break the zero check that triggers freeing.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The Rust call runs on a fresh clone of the handle, while callCounter stays raised
            // until the finally block, so a concurrent destroy() cannot free the original handle
            // during the call.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy() ran while this call was active, its own decrement stopped at 1, so
                // this decrement is the one that reaches 0 and frees the handle.
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_waterfallsclient(ptr, status)
                }
            }
        }
    }

    /**
     * Throws NullPointerException on an instance built with NoPointer, because there is no handle
     * to clone.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_clone_waterfallsclient(pointer!!, status)
        }!!
    }

    @Throws(LwkException::class)override fun `broadcast`(`tx`: Transaction): Txid =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_waterfallsclient_broadcast(
        it,
        FfiConverterTypeTransaction.lower(`tx`),
        _status)
}
    }.let {
        FfiConverterTypeTxid.lift(it)
    }

    /**
     * Returns null when the lifted optional holds no Update.
     */
    @Throws(LwkException::class)override fun `fullScan`(`wollet`: Wollet): Update? =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_waterfallsclient_full_scan(
        it,
        FfiConverterTypeWollet.lower(`wollet`),
        _status)
}
    }.let {
        FfiConverterOptionalTypeUpdate.lift(it)
    }

    @Throws(LwkException::class)override fun `fullScanToIndex`(`wollet`: Wollet, `index`: kotlin.UInt): Update? =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_waterfallsclient_full_scan_to_index(
        it,
        FfiConverterTypeWollet.lower(`wollet`),
        FfiConverterUInt.lower(`index`),
        _status)
}
    }.let {
        FfiConverterOptionalTypeUpdate.lift(it)
    }

    /**
     * A null gapLimit is lowered as an absent optional value rather than zero.
     */
    @Throws(LwkException::class)override fun `hasTxs`(`descriptor`: WolletDescriptor, `gapLimit`: kotlin.UInt?): kotlin.Boolean =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_waterfallsclient_has_txs(
        it,
        FfiConverterTypeWolletDescriptor.lower(`descriptor`),
        FfiConverterOptionalUInt.lower(`gapLimit`),
        _status)
}
    }.let {
        FfiConverterBoolean.lift(it)
    }

    @Throws(LwkException::class)override fun `subscribe`(`descriptor`: WolletDescriptor): WaterfallsSubscription =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_waterfallsclient_subscribe(
        it,
        FfiConverterTypeWolletDescriptor.lower(`descriptor`),
        _status)
}
    }.let {
        FfiConverterTypeWaterfallsSubscription.lift(it)
    }

    @Throws(LwkException::class)override fun `tip`(): BlockHeader =
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_waterfallsclient_tip(
        it,
        _status)
}
    }.let {
        FfiConverterTypeBlockHeader.lift(it)
    }

    companion object {

        @Throws(LwkException::class)fun `fromBuilder`(`builder`: WaterfallsClientBuilder): WaterfallsClient =
            FfiConverterTypeWaterfallsClient.lift(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_waterfallsclient_from_builder(
        FfiConverterTypeWaterfallsClientBuilder.lower(`builder`),_status)
}!!)
}

}
