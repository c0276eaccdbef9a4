package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

public interface Bolt11InvoiceInterface {

    fun `amountMilliSatoshis`(): ULong?

    fun `expiryTime`(): ULong

    fun `invoiceDescription`(): String

    fun `minFinalCltvExpiryDelta`(): ULong

    fun `network`(): String

    fun `payeePubKey`(): String?

    fun `paymentHash`(): String

    fun `paymentSecret`(): String

    fun `timestamp`(): ULong

    override fun toString(): String

    companion object
}

open class Bolt11Invoice :
    Disposable,
        Bolt11InvoiceInterface {
        
    /**
     * @suppress
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // The destroyer gets a null pointer, so cleanup does nothing for this fake object.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    // Builds the Rust-side invoice from its string form; failures surface through the LwkException handler.
    constructor(`s`: kotlin.String) :
        this(
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_bolt11invoice_new(
                    FfiConverterString.lower(`s`), _status)
            }
        )

    
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own hold, which destroy() gives back once; every running call
     * adds one more.
     */
    private val callCounter: AtomicLong = AtomicLong(1)
    private val lock: ReentrantLock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * A second call does nothing, so the decrement from the object's hold never happens twice.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * destroy() is already single-shot through wasDestroyed; the lock only serializes close()
     * calls.
     */
    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    /**
     * Each call holds a count while it runs, so a concurrent destroy() cannot free the Rust object
     * mid-call. Whichever of destroy() or the last running call brings the count to zero runs the
     * cleanup.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the hold from destroy() and all calls have been released, so the Rust
            // object is already freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses a new call rather than letting the count wrap to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a fresh handle from uniffiClonePointer, while the stored pointer
            // stays owned by this object until cleanup.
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
        override fun destroy() {
            // A null pointer, from the NoPointer constructor, means there is nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_bolt11invoice(ptr, status)
                }
            }
        }
    }

    /**
     * Throws NullPointerException for an object built with NoPointer, since its pointer is null.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_clone_bolt11invoice(pointer!!, status)
        }
    }

    
    /**
     * Returns null when the invoice carries no amount.
     */
    override fun `amountMilliSatoshis`(): kotlin.ULong? =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_bolt11invoice_amount_milli_satoshis(
        it, _status)
}
        }.let {
            FfiConverterOptionalULong.lift(it)
        }
    
    

    override fun `expiryTime`(): kotlin.ULong =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_bolt11invoice_expiry_time(
        it, _status)
}
        }.let {
            FfiConverterULong.lift(it)
        }
    
    

    
    override fun `invoiceDescription`(): kotlin.String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_bolt11invoice_invoice_description(
        it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    
    

    
    override fun `minFinalCltvExpiryDelta`(): kotlin.ULong =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_bolt11invoice_min_final_cltv_expiry_delta(
        it, _status)
}
        }.let {
            FfiConverterULong.lift(it)
        }
    
    

    
    override fun `network`(): kotlin.String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_bolt11invoice_network(
        it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    
    

    
    override fun `payeePubKey`(): kotlin.String? =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_bolt11invoice_payee_pub_key(
        it, _status)
}
        }.let {
            FfiConverterOptionalString.lift(it)
        }
    
    

    
    override fun `paymentHash`(): kotlin.String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_bolt11invoice_payment_hash(
        it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    
    

    
    override fun `paymentSecret`(): kotlin.String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_bolt11invoice_payment_secret(
        it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    
    

    
    override fun `timestamp`(): kotlin.ULong =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_bolt11invoice_timestamp(
        it, _status)
}
        }.let {
            FfiConverterULong.lift(it)
        }
    
    

    
    /**
     * Uses the Rust-side display, so it throws IllegalStateException after destroy() like any
     * other method.
     */
    override fun toString(): String {
        return callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_bolt11invoice_uniffi_trait_display(
        it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    }
    
    

    
    companion object
    

}
