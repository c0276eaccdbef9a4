/*
 * Exposes a native Liquid network value. The companion builds mainnet, testnet, a default regtest,
 * and a regtest from a given policy asset id. The instance methods read the mainnet flag, the
 * policy asset and the display form. Only regtest uses the error-handling call, so only it can
 * throw LwkException; the other factories use plain uniffiRustCall. equals and hashCode also call
 * into native code, so two wrappers compare by native equality. Both throw IllegalStateException
 * once the instance is destroyed.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A Liquid network (mainnet, testnet or a regtest with its policy asset).
 */
open class Network : Disposable {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registering the destroyer here is what frees the native network when the counter drops
        // to zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    private val lock = ReentrantLock()

    /**
     * Only close takes this lock; callWithPointer and destroy rely on atomic updates instead.
     */
    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    /**
     * This counts the instance's own reference plus every call in progress. Example: 1 when idle,
     * 3 with two concurrent calls.
     */
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            // Reaching zero here means no call was in flight, so the native network is freed at
            // once.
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
            // Zero means destroy already ran and every call has finished, so starting a call now
            // would use a freed handle.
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
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_network(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_network(pointer!!, status)
        }
    }

    companion object {
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Network::class.java, "wasDestroyed")
        /**
         * Both updaters bind to their fields by name through reflection when the companion is
         * initialized, so those field names must stay as written.
         */
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Network::class.java, "callCounter")

        /** The Liquid mainnet. */
        fun `mainnet`(): Network =
            FfiConverterTypeNetwork.lift(uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_network_mainnet(_status)
            })

        /** The Liquid testnet. */
        fun `testnet`(): Network =
            FfiConverterTypeNetwork.lift(uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_network_testnet(_status)
            })

        /** A regtest network with the default policy asset. */
        fun `regtestDefault`(): Network =
            FfiConverterTypeNetwork.lift(uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_network_regtest_default(_status)
            })

        /** A regtest network with the given policy asset. */
        @Throws(LwkException::class)
        fun `regtest`(`policyAsset`: AssetId): Network =
            FfiConverterTypeNetwork.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
                UniffiLib.uniffi_lwk_fn_constructor_network_regtest(FfiConverterTypeAssetId.lower(`policyAsset`), _status)
            })
    }

    /** Whether this is mainnet. */
    fun `isMainnet`(): kotlin.Boolean =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_network_is_mainnet(it, _status)
            }
        }.let { FfiConverterBoolean.lift(it) }

    /** The policy asset (L-BTC) of this network. */
    fun `policyAsset`(): AssetId =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.uniffi_lwk_fn_method_network_policy_asset(it, _status)
            }
        }.let { FfiConverterTypeAssetId.lift(it) }

    override fun toString(): String {
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_network_uniffi_trait_display(it, _status)
                }
            }
        )
    }

    override fun equals(other: Any?): Boolean {
        // Anything that is not a Network, null included, is unequal without a native call.
        if (other !is Network) return false
        return FfiConverterBoolean.lift(
            callWithPointer {
                // The other network is lowered through FfiConverterTypeNetwork and compared by the
                // native equality function, not by Kotlin identity.
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_network_uniffi_trait_eq_eq(it, FfiConverterTypeNetwork.lower(other), _status)
                }
            }
        )
    }

    override fun hashCode(): Int {
        // The native hash is a ULong, and toInt keeps only its low 32 bits. Example: 0x100000005
        // becomes 5. Networks with equal native hashes still get equal Int hashes, because every
        // value is truncated the same way.
        return FfiConverterULong.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_network_uniffi_trait_hash(it, _status)
                }
            }
        ).toInt()
    }
}
