/*
 * Wraps a native signer, built either from a mnemonic and network or from a random mnemonic
 * through the companion, and implements SignerInterface by forwarding each method to a matching
 * native function. Every method follows the same path: callWithPointer raises the call counter and
 * supplies a cloned handle, each argument is lowered by its FfiConverter, uniffiRustCallWithError
 * turns a native error into LwkException, and the result is lifted into its Kotlin type. The
 * handle is freed by cleanable.clean() once destroy has dropped the owner's unit and no call is
 * counted. After that, every method throws IllegalStateException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A software signer holding a mnemonic.
 */
open class Signer : Disposable, SignerInterface {
    /**
     * Protected, so subclasses can read the handle. It is null only after the NoPointer
     * constructor.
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
        // With no handle, the registered destroyer has nothing to free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /** Creates a signer from a mnemonic for the given network. */
    @Throws(LwkException::class)
    constructor(`mnemonic`: Mnemonic, `network`: Network) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_signer_new(FfiConverterTypeMnemonic.lower(`mnemonic`), FfiConverterTypeNetwork.lower(`network`), _status)
        })

    private val lock = ReentrantLock()

    /**
     * Used only by close, so concurrent close calls run one at a time.
     */
    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Only the call that flips wasDestroyed drops the owner's unit. With a method still
        // running, the counter stays above 0 until that method's finally block.
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        // Loops until the increment's compare-and-set wins. It stops with IllegalStateException on
        // 0, meaning destroyed, or on Long.MAX_VALUE, meaning c + 1 would overflow.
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
            // Runs on return and on throw. If destroy ran meanwhile, this decrement reaches 0 and
            // frees the handle.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_signer(ptr, status)
                }
            }
        }
    }

    /**
     * Needs a non-null pointer because of pointer!!. Every method calls it once per invocation
     * through callWithPointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_signer(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Signer::class.java, "wasDestroyed")
        /**
         * Both updaters target the fields by name, so the names must match the volatile fields
         * declared above.
         */
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Signer::class.java, "callCounter")

        /** Creates a signer with a random mnemonic. */
        @Throws(LwkException::class)
        fun `random`(`network`: Network): Signer =
            FfiConverterTypeSigner.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_signer_random(FfiConverterTypeNetwork.lower(`network`), _status)
            })
    }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `amp0AccountXpub`(`account`: UInt): String =
        callWithPointer {
            // The account number crosses as an unsigned 32-bit value, and the xpub comes back as a
            // string.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_amp0_account_xpub(it, FfiConverterUInt.lower(`account`), _status)
            }
        }.let { FfiConverterString.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `amp0SignChallenge`(`challenge`: String): String =
        callWithPointer {
            // The challenge string is lowered in, and the signed response is lifted out as a
            // string.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_amp0_sign_challenge(it, FfiConverterString.lower(`challenge`), _status)
            }
        }.let { FfiConverterString.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `amp0SignerData`(): Amp0SignerData =
        callWithPointer {
            // Takes no argument besides the handle, and the result is lifted into an
            // Amp0SignerData value.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_amp0_signer_data(it, _status)
            }
        }.let { FfiConverterTypeAmp0SignerData.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `deriveBip85Mnemonic`(`index`: UInt, `wordCount`: UInt): Mnemonic =
        callWithPointer {
            // Both index and wordCount are lowered as unsigned 32-bit values, and the derived
            // words are lifted into a Mnemonic.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_derive_bip85_mnemonic(it, FfiConverterUInt.lower(`index`), FfiConverterUInt.lower(`wordCount`), _status)
            }
        }.let { FfiConverterTypeMnemonic.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `deriveXpub`(`path`: DerivationPath): DescriptorPublicKey =
        callWithPointer {
            // The path object is lowered, and the derived key is lifted into a
            // DescriptorPublicKey.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_derive_xpub(it, FfiConverterTypeDerivationPath.lower(`path`), _status)
            }
        }.let { FfiConverterTypeDescriptorPublicKey.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `fingerprint`(): String =
        callWithPointer {
            // The fingerprint is returned as a string, exactly as the native call produces it.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_fingerprint(it, _status)
            }
        }.let { FfiConverterString.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `keyoriginXpub`(`bip`: Bip): String =
        callWithPointer {
            // The Bip choice is lowered as an enum value and selects which key-origin xpub comes
            // back.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_keyorigin_xpub(it, FfiConverterTypeBip.lower(`bip`), _status)
            }
        }.let { FfiConverterString.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `mnemonic`(): Mnemonic =
        callWithPointer {
            // Returns the mnemonic held natively, lifted into a Mnemonic.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_mnemonic(it, _status)
            }
        }.let { FfiConverterTypeMnemonic.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `sign`(`pset`: Pset): Pset =
        callWithPointer {
            // The pset argument is lowered in, and the returned Pset is lifted from the native
            // result, not taken from the argument object.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_sign(it, FfiConverterTypePset.lower(`pset`), _status)
            }
        }.let { FfiConverterTypePset.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `singlesigDesc`(`scriptVariant`: Singlesig, `blindingVariant`: DescriptorBlindingKey): WolletDescriptor =
        callWithPointer {
            // Both enum choices are lowered and passed together to one native call, which yields a
            // WolletDescriptor.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_singlesig_desc(it, FfiConverterTypeSinglesig.lower(`scriptVariant`), FfiConverterTypeDescriptorBlindingKey.lower(`blindingVariant`), _status)
            }
        }.let { FfiConverterTypeWolletDescriptor.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `slip77MasterBlindingKey`(): String =
        callWithPointer {
            // The master blinding key comes back as a string.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_slip77_master_blinding_key(it, _status)
            }
        }.let { FfiConverterString.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `ssDesc`(`accountType`: String, `accountNum`: UInt): WolletDescriptor =
        callWithPointer {
            // The account type is passed as free text, and the account number as an unsigned
            // 32-bit value.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_ss_desc(it, FfiConverterString.lower(`accountType`), FfiConverterUInt.lower(`accountNum`), _status)
            }
        }.let { FfiConverterTypeWolletDescriptor.lift(it) }

    /** See [SignerInterface]. */
    @Throws(LwkException::class)
    override fun `wpkhSlip77Descriptor`(): WolletDescriptor =
        callWithPointer {
            // Takes only the handle, and the returned descriptor is lifted into a
            // WolletDescriptor.
            uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_method_signer_wpkh_slip77_descriptor(it, _status)
            }
        }.let { FfiConverterTypeWolletDescriptor.lift(it) }
}
