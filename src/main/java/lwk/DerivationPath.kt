/*
 * Wraps a native BIP32 path handle whose lifetime follows a reference count: the owner holds one
 * unit, each borrowing call adds one, and the native free runs when the count reaches zero. Paths
 * come from parsing a string, from child numbers or from a singlesig template, all through native
 * constructors; toVec and toString read the path back by lifting buffers returned by native code.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A BIP32 derivation path.
 */
open class DerivationPath : Disposable {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Owns the given handle from here on; the cleanable registered with it is what frees it
     * natively.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Leaves pointer null, so the registered destroyer is a no-op and uniffiClonePointer throws.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /** Parses a derivation path such as `m/84h/1h/0h`. */
    @Throws(LwkException::class)
    constructor(`path`: kotlin.String) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_derivationpath_new(FfiConverterString.lower(`path`), _status)
        })

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    /**
     * Set to 1 by the first destroy so the owner's unit of callCounter is released at most once.
     */
    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Drops the owner's unit; if a call still holds the count above zero, that call's finally
        // block performs the free instead.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        // Serialized on lock; the compare-and-set in destroy already keeps repeated closes
        // harmless.
        synchronized { destroy() }
    }

    /**
     * A count of 0 means the handle is already freed and Long.MAX_VALUE cannot be raised;
     * otherwise the loop retries until its compare-and-set wins.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        do {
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
            // Runs even when block throws, so the unit taken above is always returned; e.g.
            // destroy during a call leaves 1, and this decrement reaches 0 and frees.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Frees the handle stored at construction; a null pointer means there is nothing to free.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_derivationpath(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_derivationpath(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(DerivationPath::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(DerivationPath::class.java, "callCounter")

        /** Creates a derivation path from its child numbers. */
        @Throws(LwkException::class)
        fun `fromVec`(`path`: List<kotlin.UInt>): DerivationPath =
            FfiConverterTypeDerivationPath.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_derivationpath_from_vec(FfiConverterSequenceUInt.lower(`path`), _status)
            })

        /** The singlesig path for the network, account type and account number. */
        @Throws(LwkException::class)
        fun `ssPath`(`network`: Network, `accountType`: kotlin.String, `accountNum`: kotlin.UInt): DerivationPath =
            FfiConverterTypeDerivationPath.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_derivationpath_ss_path(FfiConverterTypeNetwork.lower(`network`), FfiConverterString.lower(`accountType`), FfiConverterUInt.lower(`accountNum`), _status)
            })
    }

    /** The child numbers of the path. */
    fun `toVec`(): List<kotlin.UInt> =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_derivationpath_to_vec(it, _status)
            }
        }.let { FfiConverterSequenceUInt.lift(it) }

    override fun toString(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_derivationpath_uniffi_trait_display(it, _status)
                }
            }
        )
    }
}
