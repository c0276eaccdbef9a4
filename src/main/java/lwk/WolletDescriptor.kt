/*
 * Wraps a native CT descriptor handle, built by parsing a string or, in the companion, from an
 * external signer's key, and queried for blinding keys, script pubkeys, the wallet id, flags and
 * text forms. Every query goes through callWithPointer, so it runs on a cloned handle while the
 * call counter is raised. Each raw native result is then lifted back into a Kotlin type. After
 * destroy or close with no call in flight, every query, toString included, throws
 * IllegalStateException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A wallet descriptor (CT descriptor) of a Liquid wallet.
 */
open class WolletDescriptor : Disposable, WolletDescriptorInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // A NoPointer instance has no handle: its destroyer frees nothing, and uniffiClonePointer
        // throws on pointer!!, so every query throws.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /** Parses a CT descriptor. */
    @Throws(LwkException::class)
    constructor(`descriptor`: kotlin.String) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_wolletdescriptor_new(FfiConverterString.lower(`descriptor`), _status)
        })

    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    /**
     * AtomicIntegerFieldUpdater needs this field to be a volatile Int, and finds it by the name
     * given in the companion.
     */
    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    /**
     * The && short-circuits, so only the destroy call that wins the flag gives up the object's own
     * count.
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
            // Whichever of destroy or the last call through this method brings the count to zero
            // frees the handle, so the handle is not freed while such a call runs.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * A nested class and not an inner one, so it keeps no reference to the descriptor. A null
     * pointer makes destroy do nothing.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_wolletdescriptor(ptr, status)
                }
            }
        }
    }

    /**
     * Each call asks the native side for a new handle, and callWithPointer passes that clone to
     * the native method instead of pointer itself.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_wolletdescriptor(pointer!!, status)
        }
    }

    companion object {
        /**
         * newUpdater looks the fields up by these strings when the companion initializes, so
         * renaming wasDestroyed or callCounter without changing these strings makes initialization
         * fail.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(WolletDescriptor::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(WolletDescriptor::class.java, "callCounter")

        /** The singlesig descriptor made from an external signer's key. */
        @Throws(LwkException::class)
        fun `ssDescFromExternalSigner`(`network`: Network, `accountType`: kotlin.String, `accountNum`: kotlin.UInt, `masterBlindingKey`: kotlin.String, `key`: DescriptorPublicKey): WolletDescriptor =
            FfiConverterTypeWolletDescriptor.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_wolletdescriptor_ss_desc_from_external_signer(FfiConverterTypeNetwork.lower(`network`), FfiConverterString.lower(`accountType`), FfiConverterUInt.lower(`accountNum`), FfiConverterString.lower(`masterBlindingKey`), FfiConverterTypeDescriptorPublicKey.lower(`key`), _status)
            })
    }

    /** Derive a blinding key from the script pubkey. */
    override fun `deriveBlindingKey`(`scriptPubkey`: Script): SecretKey? =
        callWithPointer {
            // Uses the plain call without LwkException handling, and lifts an optional key that is
            // null when the native side returns none for this script.
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_wolletdescriptor_derive_blinding_key(it, FfiConverterTypeScript.lower(`scriptPubkey`), _status)
            }
        }.let { FfiConverterOptionalTypeSecretKey.lift(it) }

    /** Descriptor wallet id. */
    @Throws(LwkException::class)
    override fun `dwid`(`network`: Network): kotlin.String =
        callWithPointer {
            // Native errors surface as LwkException, as in scriptPubkey and urlEncodedDescriptor.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_wolletdescriptor_dwid(it, FfiConverterTypeNetwork.lower(`network`), _status)
            }
        }.let { FfiConverterString.lift(it) }

    /** Whether this descriptor is AMP0. */
    override fun `isAmp0`(): kotlin.Boolean =
        callWithPointer {
            // Declared without @Throws and called without an error handler, like isMainnet and
            // deriveBlindingKey.
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_wolletdescriptor_is_amp0(it, _status)
            }
        }.let { FfiConverterBoolean.lift(it) }

    /** Whether this descriptor is a mainnet one. */
    override fun `isMainnet`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_wolletdescriptor_is_mainnet(it, _status)
            }
        }.let { FfiConverterBoolean.lift(it) }

    /** Derive the script pubkey for the given chain and index. */
    @Throws(LwkException::class)
    override fun `scriptPubkey`(`extInt`: Chain, `index`: kotlin.UInt): Script =
        callWithPointer {
            // The Chain value and the index are lowered to native form before the call, and errors
            // surface as LwkException.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_wolletdescriptor_script_pubkey(it, FfiConverterTypeChain.lower(`extInt`), FfiConverterUInt.lower(`index`), _status)
            }
        }.let { FfiConverterTypeScript.lift(it) }

    /** The url encoded descriptor. */
    @Throws(LwkException::class)
    override fun `urlEncodedDescriptor`(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_wolletdescriptor_url_encoded_descriptor(it, _status)
            }
        }.let { FfiConverterString.lift(it) }

    /**
     * The display text is built natively, so toString, like the queries, throws
     * IllegalStateException once the object is destroyed.
     */
    override fun toString(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_wolletdescriptor_uniffi_trait_display(it, _status)
                }
            }
        )
    }
}
