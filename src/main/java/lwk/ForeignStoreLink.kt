package lwk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock

/**
 * To use the FFI-exported [ForeignStore] in this crate, the [ForeignStore] needs to be wrapped into
 * a [ForeignStoreLink].
 */
public open class ForeignStoreLink: Disposable, ForeignStoreLinkInterface {
    /**
     * Null only for objects built with the no-pointer constructor; any call through such an object
     * fails on the non-null assertion.
     */
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable
    /**
     * Guards destroy so the initial count of 1 is given back exactly once, however many times
     * destroy or close run.
     */
    private val wasDestroyed = kotlinx.atomicfu.atomic(false)

    // Atomic counter, so that only one thread can update the value at once
    private val callCounter = kotlinx.atomicfu.atomic(1L)
    /**
     * Serialises close calls; destroy itself relies on the atomics, not on this lock.
     */
    private val lock = ReentrantLock()

    private inline fun <T> synchronized_(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Registering with the cleaner means the Rust object is freed even if destroy is never called.
     */
    internal constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    internal constructor(noPointer: NoPointer) {
        // The destroyer gets null, so cleaning a fake object makes no Rust call.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Create new instance of ForeignStoreLink from the provided [ForeignStore]
     */
    public constructor(store: ForeignStore) : this(
        uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_constructor_foreignstorelink_new(FfiConverterTypeForeignStore.lower(store),
    status)
        }!!
    )

    /**
     * Destroy a [ForeignStoreLink] explicitly, instead of waiting for the GC to clean it up.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // The count reaches zero here only when no callWithPointer is in flight; otherwise
                // the last call to finish does the cleanup.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized_ { this.destroy() }
    }

    /**
     * A count of 0 means destroyed; each call adds 1 while it runs, so with one call in flight and
     * no destroy the count is 2.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a clone from the Rust side rather than the stored pointer itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Nested (not inner) class, so the cleanup action holds no reference to the link itself.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        /**
         * Runs at most once, through the cleanable, when the count reaches zero or the link
         * becomes unreachable.
         */
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_foreignstorelink(ptr, status)
                }
            }
        }
    }

    /**
     * Throws on a fake object, since the stored pointer is null.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
    UniffiLib.uniffi_lwk_fn_clone_foreignstorelink(pointer!!,status)
}!!
    }

    /**
     * Empty companion, so extension functions can be declared on it.
     */
    companion object
}
