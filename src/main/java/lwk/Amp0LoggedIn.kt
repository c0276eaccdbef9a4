/*
 * Wraps the native handle of a logged-in AMP0 session and manages accounts through it. It can
 * create an account or watch-only credentials, list the session's AMP IDs and read the next
 * account index. Each method runs inside callWithPointer under the shared counter scheme and uses
 * uniffiRustCallWithError with LwkExceptionErrorHandler, so these methods are declared to throw
 * LwkException. Raw results are cast to a RustBuffer or an Int before lifting, and a different raw
 * type fails the cast.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * An AMP0 session after login, as returned by [Amp0Connected.login].
 */
open class Amp0LoggedIn : Disposable {
    /**
     * Declared internal, so other code in the lwk package can reach the raw handle.
     */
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
        // Example: the counter is 1 with no call running. destroy sets the flag and lowers the
        // counter to 0, which frees the handle at once; a second destroy fails the compare-and-set
        // and does nothing.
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
            // The value is read and then raised only through compare-and-set, so concurrent calls
            // never lose an increment. A 0 here means the handle has been released, and MAX_VALUE
            // would overflow.
            c = callCounterUpdater.get(this)
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The block receives the clone from uniffiClonePointer, not the stored pointer, which
            // is left for the destroyer to free.
            return block(this.uniffiClonePointer())
        } finally {
            // Always runs, even when the native call throws, so a failing call still gives back
            // its count.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer, from the NoPointer constructor, skips the free call.
            pointer?.let { ptr ->
                uniffiRustCall(FreeAmp0LoggedIn(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Builds the clone call from this object rather than from the raw pointer field.
        return uniffiRustCall(Amp0LoggedInClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Amp0LoggedIn::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Amp0LoggedIn::class.java, "callCounter")
    }

    /**
     * Create a new AMP0 account with the given index and account xpub; returns its AMP ID.
     */
    @Throws(LwkException::class)
    fun `createAmp0Account`(`pointer`: kotlin.UInt, `accountXpub`: kotlin.String): kotlin.String =
        callWithPointer {
            // The UInt parameter named pointer shadows the property inside this method, so the
            // value passed on is the caller's number together with the account xpub.
            uniffiRustCallWithError(LwkExceptionErrorHandler, Amp0LoggedInCreateAmp0AccountCall(LwkExceptionErrorHandler, it, `pointer`, `accountXpub`))
        }.let {
            // The AMP ID comes back in a RustBuffer and is lifted to a String.
            FfiConverterString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * Create watch-only credentials for this session.
     */
    @Throws(LwkException::class)
    fun `createWatchOnly`(`username`: kotlin.String, `password`: kotlin.String) {
        // Returns nothing on success; a failure surfaces only through the error handler.
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, Amp0LoggedInCreateWatchOnlyCall(LwkExceptionErrorHandler, it, `username`, `password`))
        }
    }

    /**
     * The AMP IDs of the AMP0 accounts of this session.
     */
    @Throws(LwkException::class)
    fun `getAmpIds`(): List<kotlin.String> =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, Amp0LoggedInGetAmpIdsCall(LwkExceptionErrorHandler, it))
        }.let {
            // The buffer holds a sequence of strings, which is lifted into a List in the order the
            // native side wrote it.
            FfiConverterSequenceString.lift(it as RustBufferStruct.ByValue)
        }

    /**
     * The index of the next account to create.
     */
    @Throws(LwkException::class)
    fun `nextAccount`(): kotlin.UInt =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler, Amp0LoggedInNextAccountCall(LwkExceptionErrorHandler, it))
        }.let {
            // The raw Int is lifted to the UInt account index.
            FfiConverterUInt.lift(it as Int)
        }
}
