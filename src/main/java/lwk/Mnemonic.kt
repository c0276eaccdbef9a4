/*
 * Represents a BIP39 mnemonic held as a native object. Instances come from parsing words, from
 * entropy bytes or from random generation, and each query reaches the native side through a cloned
 * pointer. The constructors that can fail use uniffiRustCallWithError with
 * LwkExceptionErrorHandler, so a bad phrase, bad entropy or bad word count surfaces as an
 * LwkException. wordCount and toString run inside callWithPointer, which keeps the native object
 * alive during the call. After destroy or close has released the object, callWithPointer throws
 * IllegalStateException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A BIP39 mnemonic.
 */
open class Mnemonic : Disposable {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // This constructor takes ownership: the registered destroyer frees this same pointer, so
        // the caller must not free it as well.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // With no pointer, the destroyer's null check turns cleanup into a no-op.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /** Parses a mnemonic from its words. */
    @Throws(LwkException::class)
    constructor(`s`: kotlin.String) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_mnemonic_new(FfiConverterString.lower(`s`), _status)
        })

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // The && short-circuits, so a repeated destroy fails the compare-and-set and never touches
        // callCounter.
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
            // If another thread changes the counter between this read and the compare-and-set, the
            // loop rereads and retries, so no increment is lost.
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
            // If destroy ran during the call, this decrement is the one that reaches zero and
            // frees the native mnemonic.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // This runs once the counter reaches zero. The free call receives the pointer the
            // instance was built with, not a clone.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_mnemonic(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_mnemonic(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Mnemonic::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Mnemonic::class.java, "callCounter")

        /** Creates a mnemonic from entropy bytes. */
        @Throws(LwkException::class)
        fun `fromEntropy`(`b`: kotlin.ByteArray): Mnemonic =
            FfiConverterTypeMnemonic.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_mnemonic_from_entropy(FfiConverterByteArray.lower(`b`), _status)
            })

        /** Creates a random mnemonic of the given word count. */
        @Throws(LwkException::class)
        fun `fromRandom`(`wordCount`: kotlin.UByte): Mnemonic =
            FfiConverterTypeMnemonic.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_mnemonic_from_random(FfiConverterUByte.lower(`wordCount`), _status)
            })
    }

    /** The number of words. */
    fun `wordCount`(): kotlin.UByte =
        callWithPointer {
            // The raw result is lifted into a UByte only after callWithPointer has returned and
            // released its count.
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_mnemonic_word_count(it, _status)
            }
        }.let { FfiConverterUByte.lift(it) }

    /**
     * The text comes from the native display function, so calling toString on a destroyed mnemonic
     * throws IllegalStateException instead of returning text.
     */
    override fun toString(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_mnemonic_uniffi_trait_display(it, _status)
                }
            }
        )
    }
}
