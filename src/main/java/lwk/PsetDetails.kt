package lwk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock

@Suppress("NAME_SHADOWING")
open class PsetDetails : Disposable, PsetDetailsInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Set from 0 to 1 exactly once, so repeated destroy or close calls drop the initial count only
     * a single time.
     */
    private val wasDestroyed = atomic(0)

    /**
     * Starts at 1 for the owner's reference; each call in flight adds 1, and the object is freed
     * when the count reaches 0.
     */
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The registered action captures only the pointer, so the object can still become
        // unreachable and be freed if destroy is never called.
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
        // Registering with a null pointer keeps clean() harmless; any method call fails when
        // uniffiClonePointer dereferences the null pointer.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    private fun<T> synchronized_(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            // This decrement aligns with the initial count of 1.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If calls are still in flight the count stays above 0 here, and the last
                // finishing call frees the object instead.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized_() {
            this.destroy()
        }
    }

    internal inline fun<R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // A count of 0 means the object was already freed, so calling through the pointer is
            // refused.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping negative, which would let a
            // later decrement reach zero early and free the object during a call.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone of the handle, not the stored pointer; the callee
            // takes ownership of that clone, while the counter keeps the stored one from being
            // freed meanwhile.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Static nested class, so the cleanup action holds no reference to `this`.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.uniffi_lwk_fn_free_psetdetails(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_clone_psetdetails(pointer!!, status)
        }
    }

    /**
     * The pointer passed as it is the clone produced inside callWithPointer.
     */
    override fun balance(): PsetBalance =
        FfiConverterTypePsetBalance.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_psetdetails_balance(
        it, _status)
}
    }
    )
    
    override fun fingerprintsHas(): List<String> =
        FfiConverterSequenceString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_psetdetails_fingerprints_has(
        it, _status)
}
    }
    )
    
    override fun fingerprintsMissing(): List<String> =
        FfiConverterSequenceString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_psetdetails_fingerprints_missing(
        it, _status)
}
    }
    )
    
    override fun hasNonDefaultSighash(): Boolean =
        FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_psetdetails_has_non_default_sighash(
        it, _status)
}
    }
    )
    
    override fun inputsIssuances(): List<Issuance> =
        FfiConverterSequenceTypeIssuance.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_psetdetails_inputs_issuances(
        it, _status)
}
    }
    )
    
    override fun outputs(): List<OutputDetails> =
        FfiConverterSequenceTypeOutputDetails.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_psetdetails_outputs(
        it, _status)
}
    }
    )
    

    override fun signatures(): List<PsetSignatures> =
        FfiConverterSequenceTypePsetSignatures.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_psetdetails_signatures(
        it, _status)
}
    }
    )
    
    

    
    companion object
    
}
