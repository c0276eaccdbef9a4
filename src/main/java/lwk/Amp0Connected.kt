package lwk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

public interface Amp0ConnectedInterface {
    
    /**
     * Return the server challenge to be signed
     */
    @Throws(LwkException::class)
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "LocalVariableName", "NAME_SHADOWING", "UNNECESSARY_NOT_NULL_ASSERTION", "UNUSED_VARIABLE")
    public fun `getChallenge`(): kotlin.String
    
    /**
     * Pass the signature of the challenge to complete the login
     */
    @Throws(LwkException::class)
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "LocalVariableName", "NAME_SHADOWING", "UNNECESSARY_NOT_NULL_ASSERTION", "UNUSED_VARIABLE")
    public fun `login`(`sig`: kotlin.String): Amp0LoggedIn
    
    companion object
}

open class Amp0Connected : Disposable, Amp0ConnectedInterface {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleaner frees the native object if the wrapper becomes unreachable without destroy
        // or close being called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // A null pointer makes the destroyer do nothing, and any method call fails when it clones
        // the pointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    constructor(`network`: Network, `signerData`: Amp0SignerData) :
        this(
            uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
                UniffiLib.uniffi_lwk_fn_constructor_amp0connected_new(
                    FfiConverterTypeNetwork.lower(`network`), FfiConverterTypeAmp0SignerData.lower(`signerData`), status)
            }
        )

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: kotlinx.atomicfu.AtomicBoolean = atomic(false)
    /**
     * Starts at 1 for the wrapper's own reference; destroy removes it, and each call in flight
     * adds one, so the native object is freed when the count reaches zero.
     */
    private val callCounter: kotlinx.atomicfu.AtomicLong = atomic(1L)

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // Closing under the lock serialises close calls on this instance; destroy itself stays
        // safe through its compare-and-set.
        synchronized { this.destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // Zero means the native object was already freed, so the pointer must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The call works on a cloned pointer, while the counter keeps the original alive for
            // the whole call.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Frees the native object; holds no reference to the wrapper itself.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Skipped for a null pointer, so a fake object frees nothing.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_amp0connected(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_clone_amp0connected(this.pointer!!, status)
        }
    }

    /**
     * Return the server challenge to be signed
     */
    @Throws(LwkException::class)
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "LocalVariableName", "NAME_SHADOWING", "UNNECESSARY_NOT_NULL_ASSERTION", "UNUSED_VARIABLE")
    override fun `getChallenge`(): kotlin.String {
        return callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.uniffi_lwk_fn_method_amp0connected_get_challenge(it,  status)
    }
        }.let {
            FfiConverterString.lift(it)
        }
    }
    
    /**
     * Pass the signature of the challenge to complete the login
     */
    @Throws(LwkException::class)
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "LocalVariableName", "NAME_SHADOWING", "UNNECESSARY_NOT_NULL_ASSERTION", "UNUSED_VARIABLE")
    override fun `login`(`sig`: kotlin.String): Amp0LoggedIn {
        return callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
        UniffiLib.uniffi_lwk_fn_method_amp0connected_login(it, FfiConverterString.lower(`sig`),  status)
    }
        }.let {
            FfiConverterTypeAmp0LoggedIn.lift(it)
        }
    }

    public companion object {
        
    }
}
