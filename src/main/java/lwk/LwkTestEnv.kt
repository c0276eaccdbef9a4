/*
 * Wraps a native test-environment handle in a Kotlin object. Each constructor gets or accepts a
 * pointer and registers a cleanup action that frees it. Every public method goes through
 * callWithPointer, which raises a shared call counter, hands a cloned pointer to one native call,
 * and converts the result with an FfiConverter lift. The counter starts at 1 for the owner, and
 * each in-flight call adds one. Whichever decrement reaches zero runs the cleanup, so the native
 * object is released only after destroy and all outstanding calls have finished; later calls throw
 * IllegalStateException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

open class LwkTestEnv : Disposable, LwkTestEnvInterface {
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer holds only the pointer, not this, so registering it here does not keep
        // this object reachable.
        cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // A null pointer makes the destroyer's cleanup a no-op, and any method call fails at the
        // pointer!! in uniffiClonePointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Asks the native side for a new environment and passes the returned pointer to the primary
     * constructor, so it gets the same cleanup registration.
     */
    constructor() :
        this(
            uniffiRustCall() { status ->
                UniffiLib.uniffi_lwk_fn_constructor_lwktestenv_new(status)
            },
        )

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * The initial 1 is the owner's reference, which destroy gives back.
     */
    private val callCounter = AtomicLong(1)

    private val lock = ReentrantLock()

    /**
     * Serializes close calls on the lock; destroy itself relies only on the atomic flag.
     */
    private fun <T> synchronized_(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // For example, with one call in flight the count is 2, so destroy brings it to 1
                // and cleanup waits for that call's finally block.
                cleanable.clean()
            }
        }
    }

    /**
     * A second close does nothing, because wasDestroyed is already true.
     */
    override fun close() {
        synchronized_ {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Increment the call counter with a compare-and-set loop so the object stays alive during the call.
        do {
            // If another thread changes the counter between this read and the compareAndSet, the
            // loop reads again and retries.
            val c = this.callCounter.get()
            // A count of 0 means cleanup has already run, so the pointer must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The block gets a clone from uniffiClonePointer rather than the stored pointer
            // itself.
            return block(this.uniffiClonePointer())
        } finally {
            // Release the object once the last outstanding call is done.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {

        /**
         * @suppress
         */
        override fun destroy() {
            // A null pointer belongs to a NoPointer instance, so there is nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_lwktestenv(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // pointer!! throws NullPointerException for instances built with NoPointer.
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_clone_lwktestenv(pointer!!, status)
        }
    }

    companion object {
        /**
         * Builds the environment with a different native constructor and lifts the returned
         * pointer into an LwkTestEnv.
         */
        fun newWithAmp2(): LwkTestEnv =
            FfiConverterTypeLwkTestEnv.lift(
                uniffiRustCall() { status ->
                    UniffiLib.uniffi_lwk_fn_constructor_lwktestenv_new_with_amp2(status)
                },
            )
    }

    override fun amp2Url(): String =
        FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_method_lwktestenv_amp2_url(it, status)
                }
            },
        )

    override fun electrumUrl(): String =
        FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_method_lwktestenv_electrum_url(it, status)
                }
            },
        )

    override fun esploraUrl(): String =
        FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_method_lwktestenv_esplora_url(it, status)
                }
            },
        )

    /**
     * blocks is lowered from UInt before the call, and the native call's result is returned
     * without a lift.
     */
    override fun `generate`(`blocks`: UInt) =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.uniffi_lwk_fn_method_lwktestenv_generate(
                    it, FfiConverterUInt.lower(`blocks`), status
                )
            }
        }

    override fun genesisBlockHash(): String =
        FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_method_lwktestenv_genesis_block_hash(it, status)
                }
            },
        )

    override fun getNewAddress(): Address =
        FfiConverterTypeAddress.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_method_lwktestenv_get_new_address(it, status)
                }
            },
        )

    override fun `height`(): ULong =
        FfiConverterULong.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_method_lwktestenv_height(it, status)
                }
            },
        )

    override fun `issueAsset`(`satoshi`: ULong): String =
        FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_method_lwktestenv_issue_asset(
                        it, FfiConverterULong.lower(`satoshi`), status
                    )
                }
            },
        )

    override fun network(): Network =
        FfiConverterTypeNetwork.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_method_lwktestenv_network(it, status)
                }
            },
        )

    /**
     * A null asset is lowered through the optional AssetId converter, and the returned transaction
     * id is lifted into Txid.
     */
    override fun `sendToAddress`(
        `address`: Address,
        `satoshi`: ULong,
        `asset`: AssetId?,
    ): Txid =
        FfiConverterTypeTxid.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_method_lwktestenv_send_to_address(
                        it,
                        FfiConverterTypeAddress.lower(`address`),
                        FfiConverterULong.lower(`satoshi`),
                        FfiConverterOptionalTypeAssetId.lower(`asset`),
                        status,
                    )
                }
            },
        )

    override fun waterfallsUrl(): String =
        FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_method_lwktestenv_waterfalls_url(it, status)
                }
            },
        )
}
