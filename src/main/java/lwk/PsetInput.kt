/*
 * Wraps a native PSET input handle and reads the spent outpoint, scripts, sighash and issuance
 * data of that input, implementing PsetInputInterface. Each getter runs one native call through
 * uniffiRustCall inside callWithPointer and lifts the result with an FfiConverter. The optional
 * converters map an absent value to null. callCounter holds one count for the object plus one per
 * running call, and the native free runs once the count reaches zero after destroy or close.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * An input of a PSET.
 */
open class PsetInput : Disposable, PsetInputInterface {
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Pairs this object with a destroyer that frees the same handle through the free function.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // Without a handle, every getter fails at pointer!! in uniffiClonePointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Guards only close, so concurrent close calls enter destroy one at a time.
     */
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    /**
     * Reaches 0 only after destroy has run and every in-flight call has finished; from then on,
     * getters throw IllegalStateException.
     */
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // The wasDestroyed swap makes destroy idempotent: only the first call gives up the
        // object's count.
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
            // Re-read on every loop pass, because another thread's increment or destroy makes the
            // compare-and-set below fail.
            c = callCounterUpdater.get(this)
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Long.MAX_VALUE is refused so that c + 1 cannot wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // If destroy ran while this call was active, this decrement is the one that reaches
            // zero and frees the handle.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // The native free runs only for a non-null pointer.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_psetinput(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Every getter goes through this clone, so each read makes two native calls: the clone and
        // the method itself.
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_psetinput(pointer!!, status)
        }
    }

    companion object {
        /**
         * Reflection-based updaters: the string names must match the volatile fields exactly.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(PsetInput::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(PsetInput::class.java, "callCounter")
    }

    /**
     * The issuance in this input, if any.
     */
    override fun `issuance`(): Issuance? =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_psetinput_issuance(it, _status)
            }
        }.let {
            // Null means the input carries no issuance.
            FfiConverterOptionalTypeIssuance.lift(it)
        }

    /**
     * The asset issued by this input, if any.
     */
    override fun `issuanceAsset`(): kotlin.String? =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_psetinput_issuance_asset(it, _status)
            }
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    /**
     * The issued asset and token ids, if this input has an issuance.
     */
    override fun `issuanceIds`(): List<kotlin.String>? =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_psetinput_issuance_ids(it, _status)
            }
        }.let {
            // The whole list is optional: null when there is no issuance, otherwise the asset and
            // token ids as strings.
            FfiConverterOptionalSequenceString.lift(it)
        }

    /**
     * The reissuance token issued by this input, if any.
     */
    override fun `issuanceToken`(): kotlin.String? =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_psetinput_issuance_token(it, _status)
            }
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    /**
     * The script pubkey of the spent output, if known.
     */
    override fun `previousScriptPubkey`(): Script? =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_psetinput_previous_script_pubkey(it, _status)
            }
        }.let {
            // Null when the spent output's script is not known to this PSET.
            FfiConverterOptionalTypeScript.lift(it)
        }

    /**
     * The txid of the spent output.
     */
    override fun `previousTxid`(): Txid =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_psetinput_previous_txid(it, _status)
            }
        }.let {
            // Not optional: every input refers to a spent txid.
            FfiConverterTypeTxid.lift(it)
        }

    /**
     * The vout of the spent output.
     */
    override fun `previousVout`(): kotlin.UInt =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_psetinput_previous_vout(it, _status)
            }
        }.let {
            // Lifted unsigned from the raw value.
            FfiConverterUInt.lift(it)
        }

    /**
     * The redeem script, if any.
     */
    override fun `redeemScript`(): Script? =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_psetinput_redeem_script(it, _status)
            }
        }.let {
            // Null when no redeem script is set.
            FfiConverterOptionalTypeScript.lift(it)
        }

    /**
     * The sighash type, if set.
     */
    override fun `sighash`(): kotlin.UInt? =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_psetinput_sighash(it, _status)
            }
        }.let {
            // Null means no sighash type is set; a value is passed on as the raw UInt.
            FfiConverterOptionalUInt.lift(it)
        }
}
