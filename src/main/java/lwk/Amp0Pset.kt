package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@Suppress("NAME_SHADOWING")
open class Amp0Pset: Disposable, Amp0PsetInterface
{
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable
    
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the object's own reference; destroy drops it and each in-flight call adds
    // one, so the Rust object is freed only after the last user finishes.
    private val callCounter: AtomicLong = AtomicLong(1)

    private val lock = ReentrantLock()

    private fun <T> lock(fn: () -> T): T = lock.withLock(fn)

    /**
    * @suppress
    */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
    * This constructor can be used to instantiate a fake object. Any
    * attempt to actually use an object constructed this way will fail as there is no
    * connected Rust object.
    */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // With no pointer the destroyer frees nothing, and any method call fails at the null check
        // in uniffiClonePointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    // A Rust error surfaces as LwkException; on success the returned pointer is assumed non-null.
    @Throws(LwkException::class) constructor(`pset`: Pset, `blindingNonces`: List<String>) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_amp0pset_new(FfiConverterTypePset.lower(`pset`),FfiConverterSequenceString.lower(`blindingNonces`),_status)
}!!)
    
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs only when no call is in flight; otherwise the last call to finish frees it.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // Repeated close calls are harmless, because destroy acts only on its first call.
        lock {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuse rather than let the increment wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a fresh clone of the pointer, never the stored one, which stays owned
            // by the cleaner.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Static nested class, so the cleaner action holds no reference to `this`.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.uniffi_lwk_fn_free_amp0pset(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_clone_amp0pset(pointer!!, status)
        }!!
    }

    
    @Throws(LwkException::class)override fun `blindingNonces`(): List<String> {
            return FfiConverterSequenceString.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp0pset_blinding_nonces(it,_status)
}
    }
    )
    }
    
    @Throws(LwkException::class)override fun `pset`(): Pset {
            return FfiConverterTypePset.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp0pset_pset(it,_status)
}!!
    }
    )
    }
    
    companion object
    
}
