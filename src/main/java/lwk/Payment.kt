/*
 * Wraps a payment object that lives in native code behind a JNA pointer and exposes its fields and
 * lookups as Kotlin methods. Every method goes through callWithPointer, which raises a shared call
 * counter so the native object cannot be freed mid-call. It then hands the block a cloned pointer
 * for the matching uniffi_lwk_fn_method_payment_* function, run inside uniffiRustCall or
 * uniffiRustCallWithError. Results come back through FfiConverter lift calls. The counter, the
 * wasDestroyed flag and the registered cleanable decide when the native free runs: only when the
 * counter reaches zero, whether destroy or the last in-flight call gets there first.
 */
package lwk

import com.sun.jna.Pointer
import kotlin.Throws

@Suppress("NAME_SHADOWING")
open class Payment: Disposable, PaymentInterface {
    /**
     * Null only for objects built with the NoPointer constructor, so any method call on such an
     * object fails at the pointer!! in uniffiClonePointer.
     */
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes destroy's single decrement of callCounter happen at most once, however many times
     * destroy or close is called.
     */
    private val wasDestroyed = kotlinx.atomicfu.atomic(false)
    /**
     * Starts at 1 for the reference the object itself holds, and each in-flight call adds 1.
     * Whichever decrement brings it to 0 runs cleanable.clean().
     */
    private val callCounter = kotlinx.atomicfu.atomic(1L)

    private val lock = kotlinx.atomicfu.locks.ReentrantLock()

    /**
     * Runs the block while holding the reentrant lock; close is its only user here.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer keeps its own copy of the pointer, so cleanup can free the native object
        // without referring to this Payment.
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
        // `pointer` here is the field just set to null, so the registered destroyer has nothing to
        // free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    
    /**
     * Passes the string to the native constructor. A rejected string surfaces as LwkException, and
     * the returned pointer is asserted non-null before the primary constructor takes it.
     */
    constructor(s: String) :
        this(
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_payment_new(FfiConverterString.lower(s),
        _status)
}!!)
    

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // With no call in flight the counter goes from 1 to 0 here and the native object
                // is freed at once; otherwise the last call to finish frees it.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Example: with two calls already running the counter reads 3, this call moves it to
            // 4, and it drops back to 3 when done. Once destroy has removed the initial 1 and all
            // calls have finished, it reads 0 and any further call throws.
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from uniffi_lwk_fn_clone_payment, not the stored
            // pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached when destroy ran during this call: destroy took the count from 2 to 1,
                // and this decrement to 0 performs the deferred free.
                cleanable.clean()
            }
        }
    }

    // A nested class rather than a closure, so the cleanable's action
    // holds no reference to `this`.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {

        override fun destroy() {
            // For a null pointer, as in the NoPointer case, nothing is called.
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.uniffi_lwk_fn_free_payment(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { _status ->
            UniffiLib.uniffi_lwk_fn_clone_payment(pointer!!, _status)
        }!!
    }

    /**
     * This and the other optional accessors below share one shape. Each borrows the pointer, calls
     * the native getter with no error type, and lifts the raw return through an Optional converter
     * into a nullable Kotlin value.
     */
    override fun `bip21`(): Bip21? =
        callWithPointer {
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_lwk_fn_method_payment_bip21(
            it, _status)
}
    }.let {
        FfiConverterOptionalTypeBip21.lift(it)
    }


    override fun `bip321`(): Bip321? =
        callWithPointer {
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_lwk_fn_method_payment_bip321(
            it, _status)
}
    }.let {
        FfiConverterOptionalTypeBip321.lift(it)
    }


    override fun `bip353`(): String? =
        callWithPointer {
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_lwk_fn_method_payment_bip353(
            it, _status)
}
    }.let {
        FfiConverterOptionalString.lift(it)
    }


    override fun `bitcoinAddress`(): BitcoinAddress? =
        callWithPointer {
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_lwk_fn_method_payment_bitcoin_address(
            it, _status)
}
    }.let {
        FfiConverterOptionalTypeBitcoinAddress.lift(it)
    }


    
    /**
     * Returns a new Payment built from the native result. amountSats is lowered as an unsigned
     * long, native failures become LwkException, and the returned pointer is asserted non-null
     * before lifting.
     */
    @Throws(LwkException::class)override fun `fetchLnurlInvoice`(`info`: LnUrlPayResponse, `amountSats`: kotlin.ULong): Payment =
        callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_payment_fetch_lnurl_invoice(
        it,
        FfiConverterTypeLnUrlPayResponse.lower(`info`),
        FfiConverterULong.lower(`amountSats`),
        _status)
}
    }.let {
        FfiConverterTypePayment.lift(it!!)
    }
    


    /**
     * The return type is not optional, so the raw value is lifted straight through
     * FfiConverterTypePaymentKind.
     */
    override fun `kind`(): PaymentKind =
        callWithPointer {
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_lwk_fn_method_payment_kind(
            it, _status)
}
    }.let {
        FfiConverterTypePaymentKind.lift(it)
    }


    override fun `lightningInvoice`(): Bolt11Invoice? =
        callWithPointer {
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_lwk_fn_method_payment_lightning_invoice(
            it, _status)
}
    }.let {
        FfiConverterOptionalTypeBolt11Invoice.lift(it)
    }


    override fun `lightningOffer`(): String? =
        callWithPointer {
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_lwk_fn_method_payment_lightning_offer(
            it, _status)
}
    }.let {
        FfiConverterOptionalString.lift(it)
    }


    override fun `lightningPayment`(): LightningPayment? =
        callWithPointer {
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_lwk_fn_method_payment_lightning_payment(
            it, _status)
}
    }.let {
        FfiConverterOptionalTypeLightningPayment.lift(it)
    }


    override fun `liquidAddress`(): Address? =
        callWithPointer {
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_lwk_fn_method_payment_liquid_address(
            it, _status)
}
    }.let {
        FfiConverterOptionalTypeAddress.lift(it)
    }


    override fun `liquidBip21`(): LiquidBip21? =
        callWithPointer {
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_lwk_fn_method_payment_liquid_bip21(
            it, _status)
}
    }.let {
        FfiConverterOptionalTypeLiquidBip21.lift(it)
    }


    override fun `lnurl`(): String? =
        callWithPointer {
    uniffiRustCall() { _status ->
        UniffiLib.uniffi_lwk_fn_method_payment_lnurl(
            it, _status)
}
    }.let {
        FfiConverterOptionalString.lift(it)
    }


    /**
     * Returns a separate Payment lifted from the native result, with failures raised as
     * LwkException.
     */
    @Throws(LwkException::class)override fun `resolveBip353`(): Payment =
        callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_payment_resolve_bip353(
        it,
        
        _status)
}
    }.let {
        FfiConverterTypePayment.lift(it!!)
    }
    

    
    /**
     * Unlike the two Payment-returning calls above, the result is lifted with no non-null
     * assertion.
     */
    @Throws(LwkException::class)override fun `resolveLnurlInfo`(): LnUrlPayResponse =
        callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_payment_resolve_lnurl_info(
        it,
        
        _status)
}
    }.let {
        FfiConverterTypeLnUrlPayResponse.lift(it)
    }
    

    companion object
}
