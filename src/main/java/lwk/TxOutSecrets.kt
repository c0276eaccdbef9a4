/*
 * Wraps the native secrets of an unblinded output and reads them out one field at a time. Every
 * getter borrows the handle through callWithPointer, calls one native function and lifts its
 * result: five getters lift a String, isExplicit lifts a Boolean and value lifts a ULong. The
 * counter and the destroyed flag decide when the handle is freed. A getter called after that point
 * throws IllegalStateException instead of reaching native code.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The secrets of an unblinded output: asset, value and their blinding factors.
 */
open class TxOutSecrets : Disposable {
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Takes over the given pointer: registering it here means the native object is freed when
     * clean runs, so the caller must not free it separately.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * The NoPointer form stores no handle, and the registered destroyer then has nothing to free.
     */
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
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    /**
     * close takes the lock before destroy, so concurrent close calls run one at a time; the
     * compareAndSet in destroy still limits the decrement to one.
     */
    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        do {
            // A count of 0 means destroy already ran and no call is left, so the handle is gone.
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
            // The call that brings the count to 0 does the freeing even when destroy ran earlier,
            // so the native object outlives every call that started before destroy.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Must not capture the TxOutSecrets itself, or the cleaner would never see it become
     * unreachable.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall(TxOutSecretsDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall(TxOutSecretsClonePointerCall(UniffiNullRustCallStatusErrorHandler, this))
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(TxOutSecrets::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(TxOutSecrets::class.java, "callCounter")
    }

    /**
     * The asset id.
     */
    fun `asset`(): kotlin.String =
        callWithPointer {
            uniffiRustCall(TxOutSecretsAssetCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterString.lift(it)
        }

    /**
     * The asset blinding factor, as hex.
     */
    fun `assetBf`(): kotlin.String =
        callWithPointer {
            uniffiRustCall(TxOutSecretsAssetBfCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterString.lift(it)
        }

    /**
     * The asset commitment, as hex.
     */
    fun `assetCommitment`(): kotlin.String =
        callWithPointer {
            uniffiRustCall(TxOutSecretsAssetCommitmentCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterString.lift(it)
        }

    /**
     * Whether the output was explicit (both blinding factors zero).
     */
    fun `isExplicit`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall(TxOutSecretsIsExplicitCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterBoolean.lift(it)
        }

    /**
     * The value in satoshi.
     */
    fun `value`(): kotlin.ULong =
        callWithPointer {
            // value lifts a ULong, so satoshi amounts above Long.MAX_VALUE stay positive.
            uniffiRustCall(TxOutSecretsValueCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterULong.lift(it)
        }

    /**
     * The value blinding factor, as hex.
     */
    fun `valueBf`(): kotlin.String =
        callWithPointer {
            uniffiRustCall(TxOutSecretsValueBfCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterString.lift(it)
        }

    /**
     * The value commitment, as hex.
     */
    fun `valueCommitment`(): kotlin.String =
        callWithPointer {
            uniffiRustCall(TxOutSecretsValueCommitmentCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterString.lift(it)
        }
}
