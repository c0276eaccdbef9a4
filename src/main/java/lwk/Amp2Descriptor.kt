/*
 * Wraps a native AMP2 descriptor handle. The companion can build one from a custom wallet
 * descriptor, and an instance can be read back as a wallet descriptor or as display text. Lifetime
 * uses the shared counter: it starts at 1 for the object, callWithPointer raises it around each
 * native call on a cloned handle, destroy lowers it once, and the registered destroyer frees the
 * handle when it reaches zero.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * An AMP2 wallet descriptor.
 */
open class Amp2Descriptor : Disposable {
    /**
     * Protected, so only this class and its subclasses see the raw handle.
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
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    /**
     * Example: the counter is 1 with no call running. destroy sets the flag and lowers the counter
     * to 0, so the clean-up runs at once; later calls to destroy fail the compare-and-set.
     */
    override fun destroy() {
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        // Each pass rereads the counter, so a concurrent destroy that lowers it to 0 is caught
        // before any native call.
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
            return block(this.uniffiClonePointer())
        } finally {
            // Runs even when the block throws, so an exception cannot leave the count raised and
            // the handle pinned.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Only a non-null handle is passed to the native free function.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_amp2descriptor(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // The !! operator throws NullPointerException for objects built with NoPointer, before any
        // native call.
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_amp2descriptor(pointer!!, status)
        }
    }

    /**
     * The updaters locate the volatile fields wasDestroyed and callCounter by name through
     * reflection, so renaming or retyping either field makes class initialisation fail.
     */
    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Amp2Descriptor::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Amp2Descriptor::class.java, "callCounter")
        /**
         * Wrap a custom wallet descriptor as an AMP2 descriptor.
         */
        fun `newWithCustomDescriptor`(`desc`: WolletDescriptor): Amp2Descriptor =
            FfiConverterTypeAmp2Descriptor.lift(
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_constructor_amp2descriptor_new_with_custom_descriptor(
                        FfiConverterTypeWolletDescriptor.lower(`desc`), _status)
                })
    }

    /**
     * The wallet descriptor.
     */
    fun `descriptor`(): WolletDescriptor =
        FfiConverterTypeWolletDescriptor.lift(
            callWithPointer {
                // The result is lifted into a new WolletDescriptor that wraps whatever the native
                // call returns.
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_amp2descriptor_descriptor(it, _status)
                }
            })

    override fun toString(): String {
        return FfiConverterString.lift(
            callWithPointer {
                // Display text comes from the native side; it cannot be read after the handle is
                // released.
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_amp2descriptor_uniffi_trait_display(it, _status)
                }
            }
        )
    }
}
