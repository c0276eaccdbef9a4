/*
 * Wraps a native secret key. The companion factories build it from raw bytes or WIF text, and an
 * instance can return its bytes or sign the inputs of a Pset it is able to sign, returning the
 * signed Pset. The factories lift the returned native pointer through FfiConverterTypeSecretKey.
 * Instance calls go through callWithPointer, which counts the call so that destroy cannot free the
 * handle in the middle of it. Parse and signing errors arrive as LwkException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A secret key.
 */
open class SecretKey : Disposable {
    internal val pointer: Pointer?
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

    override fun destroy() {
        // A second destroy or close finds wasDestroyed already at 1 and does nothing, so the
        // owner's unit is dropped only once.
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
            // Refusing Long.MAX_VALUE keeps c + 1 from overflowing to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The native call gets a cloned handle.
            return block(this.uniffiClonePointer())
        } finally {
            // Runs both on return and on throw. If destroy ran during the call, this decrement
            // reaches 0 and frees the handle.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall(SecretKeyDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // The result is cast to Pointer, which throws ClassCastException if the call returns
        // another type.
        return uniffiRustCall(SecretKeyClonePointerCall(UniffiNullRustCallStatusErrorHandler, this)) as Pointer
    }

    companion object {
        /**
         * Both updaters find the volatile fields by name, so renaming wasDestroyed or callCounter
         * makes them fail when the companion initializes.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(SecretKey::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(SecretKey::class.java, "callCounter")

        /** Creates a secret key from its 32 bytes. */
        @Throws(LwkException::class)
        fun `fromBytes`(`bytes`: kotlin.ByteArray): SecretKey =
            FfiConverterTypeSecretKey.lift(uniffiRustCallWithError(LwkExceptionErrorHandler, SecretKeyFromBytesCall(LwkExceptionErrorHandler, `bytes`)) as Pointer)

        /** Creates a secret key from its WIF text. */
        @Throws(LwkException::class)
        fun `fromWif`(`wif`: kotlin.String): SecretKey =
            FfiConverterTypeSecretKey.lift(uniffiRustCallWithError(LwkExceptionErrorHandler, SecretKeyFromWifCall(LwkExceptionErrorHandler, `wif`)) as Pointer)
    }

    /** The bytes of the secret key. */
    fun `bytes`(): kotlin.ByteArray =
        callWithPointer {
            // The key bytes come back in a native buffer, which FfiConverterByteArray lifts into
            // the returned ByteArray.
            uniffiRustCall(SecretKeyBytesCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let { FfiConverterByteArray.lift(it as RustBufferStruct.ByValue) }

    /** Signs the inputs of the PSET that this key can sign. */
    @Throws(LwkException::class)
    fun `sign`(`pset`: Pset): Pset =
        callWithPointer {
            // The input Pset is passed to the native call, and the result is lifted from the
            // returned pointer as a Pset.
            uniffiRustCallWithError(LwkExceptionErrorHandler, SecretKeySignCall(LwkExceptionErrorHandler, it, `pset`))
        }.let { FfiConverterTypePset.lift(it as Pointer) }
}
