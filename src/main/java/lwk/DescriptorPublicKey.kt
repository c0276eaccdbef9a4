/*
 * Wraps a native descriptor public key handle and keeps it alive with a reference count, so the
 * native object is freed only after the owner has released it and no call is still using it. The
 * counter starts at 1, which is the object's own reference. destroy or close drops that reference
 * once. Each callWithPointer raises the counter for the length of the call. Whichever step brings
 * the counter to zero runs cleanable.clean, which frees the native object through
 * UniffiPointerDestroyer.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock

public open class DescriptorPublicKey: Disposable, DescriptorPublicKeyInterface {
    /**
     * Native handle. It is null only when the object is built from NoPointer.
     */
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Updated only through wasDestroyedUpdater.
    @Volatile
    private var wasDestroyed: Int = 0

    // Updated only through callCounterUpdater.
    @Volatile
    private var callCounter: Long = 1

    private val lock = ReentrantLock()

    private fun<T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // The compare-and-set lets only the first destroy release the initial reference, so later
        // calls do nothing.
        if (wasDestroyedUpdater.compareAndSet(this,0,1)) {
            // For example, a call in progress holds the count at 2, and destroy lowers it to 1.
            // The native object is then freed by that call's finally block instead of here.
            if(callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }

    }

    override fun close() {
        // The lock serialises close calls. destroy itself relies only on the atomic updaters.
        synchronized {
            this.destroy()
        }
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    constructor(noPointer: NoPointer) {
        this.pointer = null;
        // Here `pointer` is the property, which is already null, so the destroyer frees nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Parses `s` on the native side and adopts the returned handle. Failures are raised through
     * LwkExceptionErrorHandler.
     */
    constructor(`s`: kotlin.String) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_descriptorpublickey_new(
        FfiConverterString.lower(`s`),_status)
})

    internal fun<R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = callCounterUpdater.get(this)
            // A count of 0 means destroy has released the object and the native side may already
            // be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! callCounterUpdater.compareAndSet(this, c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a cloned handle, not the stored one.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment performed above.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.uniffi_lwk_fn_free_descriptorpublickey(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_clone_descriptorpublickey(pointer!!, status)
        }
    }

    /**
     * A missing derivation path on the native side lifts to null.
     */
    override fun derivationPath(): DerivationPath? =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_descriptorpublickey_derivation_path(
        it, _status)
}
    }.let {
    FfiConverterOptionalTypeDerivationPath.lift(it)
}
    

    override fun fingerprint(): String? =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_descriptorpublickey_fingerprint(
        it, _status)
}
    }.let {
    FfiConverterOptionalString.lift(it)
}
    

    override fun xpub(): String? =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_descriptorpublickey_xpub(
        it, _status)
}
    }.let {
    FfiConverterOptionalString.lift(it)
}
    

    /**
     * The text comes from the native Display implementation, so it needs a live handle and throws
     * once the object is destroyed.
     */
    override fun `toString`(): String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_descriptorpublickey_uniffi_trait_display(
        it, _status)
}
    }.let {
    FfiConverterString.lift(it)
}
    

    
    companion object {
        /**
         * The updaters change the volatile fields in place, so each instance needs no separate
         * atomic objects.
         */
        private val wasDestroyedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(DescriptorPublicKey::class.java, "wasDestroyed")

        private val callCounterUpdater =
            AtomicLongFieldUpdater.newUpdater(DescriptorPublicKey::class.java, "callCounter")
    }

    
}
