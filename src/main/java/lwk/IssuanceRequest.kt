package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A request to build a Liquid transaction that issues an asset and,
 * optionally, a reissuance token.
 *
 * @param `satoshiAsset` Amount of the asset to issue.
 * @param `satoshiToken` Amount of reissuance tokens to produce.
 */
open class IssuanceRequest: Disposable, IssuanceRequestInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1)
    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleaner frees the Rust object once this wrapper is unreachable, even if destroy() is
        // never called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    /**
     * @private
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // pointer is null here, so the destroyer's let block is skipped and cleaning never calls
        // into Rust.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Both amounts go to Rust as unsigned 64-bit values, so the full ULong range passes unchanged.
     */
    constructor(satoshiAsset: ULong, satoshiToken: ULong) :
        this(
        uniffiRustCall() { status ->
    UniffiLib.uniffi_lwk_fn_constructor_issuancerequest_new(FfiConverterULong.lower(satoshiAsset),FfiConverterULong.lower(satoshiToken),status)
})

    /**
     * @suppress
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    /**
     * {@inheritDoc}
     * This amount to dropping the reference to this object from the "garbage collector".
     */
    override fun destroy() {
        // compareAndSet lets only the first destroy() drop the creation reference; repeated or
        // concurrent calls do nothing, so the count is never decremented twice.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If calls are still in flight the count stays above zero, and the last of them
                // runs clean() instead.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // Holding the lock makes close() calls run one after another; the counter alone still
        // governs when the pointer is freed.
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of zero means the last reference is gone and clean() has run or is running,
            // so the pointer must not be cloned.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // At Long.MAX_VALUE the next increment would wrap negative and let a later decrement
            // reach zero early, freeing the pointer during a live call.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Each call hands Rust a fresh clone of the handle, so the native side never works on
            // this object's own pointer while the counter keeps it from being freed.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        /**
         * {@inheritDoc}
         * This amount to dropping the reference to this object from the "garbage collector".
         */
        override fun destroy() {
            // The null check lets objects made without a Rust handle be cleaned with no native
            // call.
            pointer?.let {
                uniffiRustCall() { status ->
    UniffiLib.uniffi_lwk_fn_free_issuancerequest(pointer, status)
}
            }
        }
    }

    /**
     * pointer!! throws NullPointerException on an object built from NoPointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
    UniffiLib.uniffi_lwk_fn_clone_issuancerequest(pointer!!, status)
}
    }

    /**
     * Add an explicit asset output, optionally to `address`.
     */
    @Throws(LwkException::class) override fun `addAssetOutput`(`satoshi`: kotlin.ULong, `address`: Address?)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_issuancerequest_add_asset_output(it, 
        FfiConverterULong.lower(`satoshi`),
        FfiConverterOptionalTypeAddress.lower(`address`),_status)
}
    }

    
    /**
     * Add an explicit reissuance token output, optionally to `address`.
     *
     * `satoshi` is the number of tokens to send.
     */
    @Throws(LwkException::class) override fun `addTokenOutput`(`satoshi`: kotlin.ULong, `address`: Address?)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_issuancerequest_add_token_output(it, 
        FfiConverterULong.lower(`satoshi`),
        FfiConverterOptionalTypeAddress.lower(`address`),_status)
}
    }

    
    /**
     * Set the asset contract of this request.
     */
    @Throws(LwkException::class) override fun `contract`(`contract`: Contract)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_issuancerequest_contract(it, 
        FfiConverterTypeContract.lower(`contract`),_status)
}
    }

    
    /**
     * Pin an outpoint as a required input of the issuance.
     */
    @Throws(LwkException::class) override fun `pinInput`(`input`: OutPoint)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_issuancerequest_pin_input(it, 
        FfiConverterTypeOutPoint.lower(`input`),_status)
}
    }

    companion object {
    }
}
