/*
 * Wraps a native Liquid address handle so Kotlin can query it and release it. The object keeps a
 * call counter that starts at 1 for its own reference. Each method goes through callWithPointer,
 * which raises the counter for the length of one native call on a cloned handle. destroy or close
 * drops that first count. Whichever decrement brings the counter to zero calls cleanable.clean(),
 * which runs the UniffiPointerDestroyer registered in the constructor, so a call already in
 * progress keeps the handle alive past destroy.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A Liquid address, confidential or not.
 */
open class Address : Disposable {
    /**
     * Null only for objects built with the NoPointer constructor; uniffiClonePointer then throws
     * NullPointerException on the !! operator.
     */
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // A destroyer holding a null pointer frees nothing when it is cleaned.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /** Parses an address from its text. */
    @Throws(LwkException::class)
    constructor(`s`: kotlin.String) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_address_new(FfiConverterString.lower(`s`), _status)
        })

    private val lock = ReentrantLock()

    /**
     * Shadows Kotlin's synchronized inside this class, so close runs destroy under this object's
     * own lock.
     */
    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Example: the counter is 1, and a call in progress makes it 2. destroy sets the flag and
        // lowers the counter to 1; that call's finally block then lowers it to 0 and triggers the
        // clean-up.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        do {
            // The loop retries when another thread changes the counter between this read and the
            // compare-and-set. A value of 0 means the handle is already released, and
            // Long.MAX_VALUE would overflow on increment.
            c = callCounterUpdater.get(this)
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The native call gets a cloned handle.
            return block(this.uniffiClonePointer())
        } finally {
            // Gives back this call's count; if destroy ran during the call, this decrement reaches
            // zero and frees the handle.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Frees the native handle through the library's free function; a null pointer is
            // skipped.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_address(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_address(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Address::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Address::class.java, "callCounter")
    }

    /** Whether the address is confidential (blinded). */
    fun `isBlinded`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_address_is_blinded(it, _status)
            }
        }.let { FfiConverterBoolean.lift(it) }

    /** The network of the address. */
    fun `network`(): Network =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_address_network(it, _status)
            }
        }.let { FfiConverterTypeNetwork.lift(it) }

    /** The script pubkey of the address. */
    fun `scriptPubkey`(): Script =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_address_script_pubkey(it, _status)
            }
        }.let { FfiConverterTypeScript.lift(it) }

    /** The address without its blinding key. */
    fun `toUnconfidential`(): Address =
        callWithPointer {
            // Returns a new Address wrapping the handle that the native call gives back, with its
            // own counter and clean-up.
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_address_to_unconfidential(it, _status)
            }
        }.let { FfiConverterTypeAddress.lift(it) }

    override fun toString(): String {
        // The display text is lifted from a native string; after destroy this throws
        // IllegalStateException instead of returning text.
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_address_uniffi_trait_display(it, _status)
                }
            }
        )
    }
}
