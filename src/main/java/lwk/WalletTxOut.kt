/*
 * Wraps a native handle for one wallet-owned output and reads its address, chain, height,
 * outpoint, script, unblinded secrets and derivation index. Each getter runs its native function
 * inside uniffiRustCall on the clone handed out by callWithPointer, then converts the raw value
 * with the matching FfiConverter. The clone comes from uniffiClonePointer, which reads the
 * protected pointer field directly. The original handle is freed through UniffiPointerDestroyer
 * once destroy has run and no getter is still inside callWithPointer.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * An output of a wallet transaction that belongs to the wallet.
 */
open class WalletTxOut : Disposable {
    /**
     * Protected, so only this class and its subclasses reach the raw handle; uniffiClonePointer
     * requires it to be non-null.
     */
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * With no handle, every getter fails in uniffiClonePointer at pointer!!, because
     * callWithPointer clones the handle before it calls block.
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
     * The lock belongs to this instance, so closing one output never waits on another.
     */
    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        // A stale read makes compareAndSet fail and the loop retry; for example, if two threads
        // both read 1, one sets 2 and the other retries and sets 3.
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
            // A count of 0 here means destroy came first, so this last call releases the handle it
            // was keeping alive.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer skips the native free, which is the case for NoPointer instances.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_wallettxout(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_wallettxout(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(WalletTxOut::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(WalletTxOut::class.java, "callCounter")
    }

    /** The address of the output. */
    fun `address`(): Address =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_wallettxout_address(it, _status)
            }
        }.let { FfiConverterTypeAddress.lift(it) }

    /** Whether the output is on the external or internal chain. */
    fun `extInt`(): Chain =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_wallettxout_ext_int(it, _status)
            }
        }.let { FfiConverterTypeChain.lift(it) }

    /** The height of the block holding the output, null if unconfirmed. */
    fun `height`(): kotlin.UInt? =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_wallettxout_height(it, _status)
            }
        }.let { FfiConverterOptionalUInt.lift(it) }

    /** The outpoint of the output. */
    fun `outpoint`(): OutPoint =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_wallettxout_outpoint(it, _status)
            }
        }.let { FfiConverterTypeOutPoint.lift(it) }

    /** The script pubkey of the output. */
    fun `scriptPubkey`(): Script =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_wallettxout_script_pubkey(it, _status)
            }
        }.let { FfiConverterTypeScript.lift(it) }

    /** The unblinded values of the output. */
    fun `unblinded`(): TxOutSecrets =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_wallettxout_unblinded(it, _status)
            }
        }.let { FfiConverterTypeTxOutSecrets.lift(it) }

    /** The derivation index of the output's address. */
    fun `wildcardIndex`(): kotlin.UInt =
        callWithPointer {
            // Lifted as an unsigned UInt, so indexes above Int.MAX_VALUE stay positive.
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_wallettxout_wildcard_index(it, _status)
            }
        }.let { FfiConverterUInt.lift(it) }
}
