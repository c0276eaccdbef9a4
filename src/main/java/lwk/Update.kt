/*
 * Wraps a native wallet update handle: it can be built from bytes, asked whether it only moves the
 * tip, and serialized back. Each native method runs through callWithPointer, which counts itself
 * into callCounter before running and out again after. As a result, destroy or close frees the
 * handle only once the last running call has finished. The counter starts at 1 for the object
 * itself, and destroy removes that share once, guarded by wasDestroyed.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * An update of a wallet, made by a chain client's scan.
 */
open class Update : Disposable {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Takes ownership of the native handle, and the destroyer registered here frees it when the
     * cleanable is cleaned.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Builds an instance with no native handle, so its destroyer has nothing to free and
     * uniffiClonePointer throws at pointer!!.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /** Deserializes an update. */
    @Throws(LwkException::class)
    constructor(`bytes`: kotlin.ByteArray) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_update_new(FfiConverterByteArray.lower(`bytes`), _status)
        })

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // The compareAndSet lets only the first destroy drop the object's own count. With a
        // counter of 1 and no call running, it falls to 0 and the handle is freed; with two calls
        // running it goes from 3 to 2, and the last call to finish frees it.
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
            c = callCounterUpdater.get(this)
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The native call gets a cloned handle.
            return block(this.uniffiClonePointer())
        } finally {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_update(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_update(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Update::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Update::class.java, "callCounter")
    }

    /** Whether the update only moves the tip. */
    fun `onlyTip`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_update_only_tip(it, _status)
            }
        }.let { FfiConverterBoolean.lift(it) }

    /** Serializes the update. */
    @Throws(LwkException::class)
    fun `serialize`(): kotlin.ByteArray =
        callWithPointer {
            // Unlike onlyTip, native errors here are mapped through LwkExceptionErrorHandler into
            // LwkException.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_update_serialize(it, _status)
            }
        }.let { FfiConverterByteArray.lift(it) }
}
