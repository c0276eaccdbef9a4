package lwk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

open class Amp0: Disposable, Amp0Interface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable
    private val wasDestroyed = atomic(false)
    /**
     * Starts at 1, the reference held by this object itself; destroy() drops it and each call adds
     * one while running, so the native struct is freed only when it reaches 0.
     */
    private val callCounter = atomic(1L)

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
     * Constructor for the given amp0 account.
     */
    public constructor(`network`: Network, `username`: kotlin.String, `password`: kotlin.String, `ampId`: kotlin.String) : this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_amp0_new(FfiConverterTypeNetwork.lower(`network`), FfiConverterString.lower(`username`), FfiConverterString.lower(`password`), FfiConverterString.lower(`ampId`),  _status)
}!!
    )

    /**
     * @suppress
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    public constructor(noPointer: NoPointer) {
        // With a null pointer the destroyer does nothing on clean, and any method call fails at
        // the non-null assertion when cloning.
        this.pointer = null
        this.cleanable =  UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }

    public constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable =  UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }

    /**
     * Marks this object as destroyed and drops the reference taken at construction.
     * The Rust struct is freed once no call is using the pointer any more.
     * Further calls to [destroy] do nothing.
     */
    override fun destroy() {
        // The compare-and-set lets only the first destroy() drop the construction reference; a
        // second decrement could free the struct while a call is still using it.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // If calls are still running, the last one to finish reaches 0 in callWithPointer and
            // frees the struct there.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Destroys this object while holding the lock.
     */
    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    internal inline fun<R> callWithPointer(block: (ptr: Pointer) -> R): R {
    // Check and increment the call counter, to keep the object alive.
    // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            if (c == 0L) {
            throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses a new call instead of letting the counter wrap to a negative value, which
            // would break the zero test used to free the struct.
            if (c == Long.MAX_VALUE) {
            throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Each call works on its own clone of the native pointer, which the Rust side takes
            // ownership of, so the shared pointer is never handed out directly.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement matches the increment above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer means there is no native object to free.
            pointer?.let { ptr ->
                uniffiRustCall(UniffiNullRustCallStatusErrorHandler) { status ->
                    UniffiLib.uniffi_lwk_fn_free_amp0(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Throws if the pointer is null, so a NoPointer instance cannot reach the native side.
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_clone_amp0(pointer!!, status)
        }!!
    }

    

    @Throws(LwkException::class)
    override fun `address`(`index`: kotlin.UInt?): AddressResult {
            return FfiConverterTypeAddressResult.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp0_address(it,
        FfiConverterOptionalUInt.lower(`index`),_status)
}!!
    }
    )
    }
    
    
    @Throws(LwkException::class)
    override fun `ampId`(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
    // The native call returns a buffer, which the string converter lifts as is.
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp0_amp_id(it, _status)
}
    }
    )
    }
    
    
    @Throws(LwkException::class)
    override fun `lastIndex`(): kotlin.UInt {
            return FfiConverterUInt.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp0_last_index(it, _status)
}
    }
    )
    }
    
    
    @Throws(LwkException::class)
    override fun `sign`(`pset`: Amp0Pset): Transaction {
            return FfiConverterTypeTransaction.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp0_sign(it,
        FfiConverterTypeAmp0Pset.lower(`pset`),_status)
}!!
    }
    )
    }
    
    
    @Throws(LwkException::class)
    override fun `wolletDescriptor`(): WolletDescriptor {
            return FfiConverterTypeWolletDescriptor.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp0_wollet_descriptor(it, _status)
}!!
    }
    )
    }
    

    /**
     * Left empty so extension functions can be attached to the companion.
     */
    companion object
}
