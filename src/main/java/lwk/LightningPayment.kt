package lwk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.AtomicBoolean
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic

open class LightningPayment: Disposable, LightningPaymentInterface {

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = atomic(false)
    /**
     * Starts at 1 for the object's own hold, and each call in progress adds 1. The count reaches 0
     * only after destroy() and once no call is running, and only then is the native object freed.
     * Example: 1, a call starts (2), destroy (1), the call ends (0), freed.
     */
    private val callCounter: AtomicLong = atomic(1L)

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * This constructor can be used to instantiate a fake object.
     * It can be used for testing methods which take an object of this class.
     * It is designed to be used for functional interfaces, which are written in other languages and/or implemented on the foreign language side.
     * The `pointer` can be `null` because an instance of this class will never actually be sent to the Rust side.
     * It is up to the implementation of the foreign interface to ensure that it never passes an instance of this class to the Rust side.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // With a null pointer the destroyer frees nothing, but cleanable still has a value.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }

    // This constructor can be used to instantiate an object from Rust pointer.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Create a [LightningPayment] from a bip21 uri or from a bolt11 invoice
     */
    constructor(`s`: String) :
        this(
        uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_lightningpayment_new(
        FfiConverterString.lower(`s`),_status)
}!!
    )

    /**
     * Releases the native object on the Rust side once no call on it is in progress.
     * After calling this method, the object will no longer be usable.
     */
    override fun destroy() {
        // compareAndSet lets only the first destroy() drop the object's own hold, so calling it
        // again neither drives the count below zero nor frees twice.
        if (wasDestroyed.compareAndSet(false, true)) {
            // While a call is running this leaves the count above 0, and the call that finishes
            // last does the freeing.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Closes this object, releasing its native resources.
     * After calling this method, the object will no longer be usable.
     */
    override fun close() {
        // The lock only orders close() calls against each other; destroy() already admits one
        // caller through its compareAndSet.
        synchronized {
            destroy()
        }
    }

    internal fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Increments only a nonzero count, and retries when another thread changed the count
        // between the read and compareAndSet.
        do {
            val current = callCounter.value
            // 0 means the native object is already freed, so no pointer may be handed out.
            if (current == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses rather than letting the count wrap to a negative value.
            if (current == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
            if (callCounter.compareAndSet(current, current + 1L)) {
                break
            }
        } while (true)

        try {
            // The block receives a clone obtained from Rust, not the stored pointer itself.
            return block(this.uniffiClonePointer())
        } finally {
            // The count can reach 0 only once, because no call increments it from 0, so cleanup
            // runs a single time.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Null only for instances built with NoPointer, which own no native object.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_lightningpayment(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Throws NullPointerException on a NoPointer instance, so such an object cannot run any
        // method.
        return uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_clone_lightningpayment(
        pointer!!,_status)
}!!
    }

    

    
    /**
     * Return the contained `Bolt11Invoice`, if any
     */
    @Throws(LwkException::class)override fun bolt11Invoice(): Bolt11Invoice? {
            return FfiConverterOptionalTypeBolt11Invoice.lift(callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_lightningpayment_bolt11_invoice(
        it,
         _status)
}
        })
    }
    

    
    /**
     * Return the amount contained in the contained `Bolt12Invoice`, if any
     */
    @Throws(LwkException::class)override fun bolt12InvoiceAmount(): ULong? {
            return FfiConverterOptionalULong.lift(callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_lightningpayment_bolt12_invoice_amount(
        it,
         _status)
}
        })
    }
    

    
    /**
     * Hint for builders: if False it can safely set the amount in sats
     */
    @Throws(LwkException::class)override fun bolt12OfferHasAmount(): Boolean {
            return FfiConverterBoolean.lift(callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_lightningpayment_bolt12_offer_has_amount(
        it,
         _status)
}
        })
    }
    

    
    /**
     * Return the description if any
     */
    @Throws(LwkException::class)override fun `description`(): kotlin.String? {
            return FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_lightningpayment_description(
        it,
         _status)
}
        })
    }
    

    
    /**
     * Return true is this is a BOLT12 invoice request, false otherwise
     */
    @Throws(LwkException::class)override fun isBolt12(): Boolean {
            return FfiConverterBoolean.lift(callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_lightningpayment_is_bolt12(
        it,
         _status)
}
        })
    }
    

    
    /**
     * In case of a BOLT12 offer that hasn't an amount set the amount
     */
    @Throws(LwkException::class)override fun setBolt12InvoiceAmount(`amountSats`: kotlin.ULong)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_lightningpayment_set_bolt12_invoice_amount(
        it,
        FfiConverterULong.lower(`amountSats`),_status)
}
    }
    

    
    /**
     * In case of a BOLT12 offer that use `items` to multiply for the amount instead,
     * set the `items` number (e.g. NFT or stocks)
     */
    @Throws(LwkException::class)override fun setBolt12InvoiceAmountViaItems(`items`: kotlin.ULong)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_lightningpayment_set_bolt12_invoice_amount_via_items(
        it,
        FfiConverterULong.lower(`items`),_status)
}
    }
    

    

    
    
    companion object {
        

        
        /**
         * Construct the `LightningPayment` from a `Bolt11Invoice`
         */ fun `fromBolt11Invoice`(`invoice`: Bolt11Invoice): LightningPayment {
            return FfiConverterTypeLightningPayment.lift(uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_lightningpayment_from_bolt11_invoice(
        FfiConverterTypeBolt11Invoice.lower(`invoice`),_status)
}!!)
        }
        
    

    

    
}
}
