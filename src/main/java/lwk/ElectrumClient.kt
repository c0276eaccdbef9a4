/*
 * Wraps a native Electrum client behind a Kotlin class that holds a Pointer to it. Each instance
 * method lowers its arguments through FfiConverter objects, makes the native call inside
 * callWithPointer and lifts the result back into Kotlin types, with native errors raised as
 * LwkException. A shared callCounter starting at 1 keeps the native object alive: each call adds
 * one for its duration, and destroy removes the initial one. Whichever decrement reaches zero runs
 * cleanable.clean(), which frees the pointer through UniffiPointerDestroyer, so any call made
 * after destroy throws IllegalStateException.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ElectrumClient : Disposable, ElectrumClientInterface {
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The registered destroyer holds only the pointer, so the cleanup action can run without
        // referring back to this instance.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // With a null pointer the destroyer skips the free call, and uniffiClonePointer fails on
        // pointer!!, so every method call on this object throws.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }

    /**
     * Builds the native client from the URL and flags; a native failure surfaces as LwkException,
     * and !! asserts that a successful call returned a pointer.
     */
    @Throws(LwkException::class)
    constructor(electrumUrl: kotlin.String, tls: kotlin.Boolean, validateDomain: kotlin.Boolean) :
        this(
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_electrumclient_new(
        FfiConverterString.lower(electrumUrl),
        FfiConverterBoolean.lower(tls),
        FfiConverterBoolean.lower(validateDomain),_status)
}!!
        )

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * A value of 1 stands for the owner's own reference, and zero means the native object has been
     * freed or is being freed.
     */
    private val callCounter = AtomicLong(1L)

    private val lock = ReentrantLock()

    /**
     * Runs block while holding lock, so concurrent close calls are serialized; destroy itself
     * relies on compareAndSet rather than this lock.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    /**
     * Example: with no call in flight the counter goes 1 to 0 and cleans at once; with one call in
     * flight it goes 2 to 1, and that call's finally block drops it to 0 and cleans.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized(this::destroy)
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Reads and checks the counter before incrementing, so a destroyed object is never
            // revived and the increment cannot pass Long.MAX_VALUE.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a clone of the pointer rather than the stored one.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            if (pointer != null) {
                // Frees the native object only when a real pointer was given; the fake-object
                // constructor passes null.
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_electrumclient(pointer, status)
                }
            }
        }
    }

    /**
     * Asks the native side for a clone of the stored pointer; pointer!! throws on an object built
     * with NoPointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_electrumclient(pointer!!, status)
        }!!
    }

    companion object {
        @Throws(LwkException::class)
        fun fromBuilder(builder: ElectrumClientBuilder) : ElectrumClient {
            // Builds a native client from an ElectrumClientBuilder and lifts the returned pointer
            // into a new ElectrumClient.
            return FfiConverterTypeElectrumClient.lift(
            uniffiRustCallWithError(LwkException) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_electrumclient_from_builder(
                FfiConverterTypeElectrumClientBuilder.lower(builder),_status)
        }!!
            )
        }
        @Throws(LwkException::class)
        fun fromUrl(electrumUrl: kotlin.String) : ElectrumClient {
            return FfiConverterTypeElectrumClient.lift(
            uniffiRustCallWithError(LwkException) { _status ->
            UniffiLib.uniffi_lwk_fn_constructor_electrumclient_from_url(
                FfiConverterString.lower(electrumUrl),_status)
        }!!
            )
        }
    }


    /**
     * Returns the Txid lifted from the native broadcast result; !! asserts the call produced a
     * value.
     */
    @Throws(LwkException::class)override fun `broadcast`(`tx`: Transaction) : Txid {
            return FfiConverterTypeTxid.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_electrumclient_broadcast(
        it,
        FfiConverterTypeTransaction.lower(`tx`),_status)
}!!
    }
            )
    }
    
    /**
     * The result has no !!, because the optional converter lifts an absent Update to null.
     */
    @Throws(LwkException::class)override fun `fullScan`(`wollet`: Wollet) : Update? {
            return FfiConverterOptionalTypeUpdate.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_electrumclient_full_scan(
        it,
        FfiConverterTypeWollet.lower(`wollet`),_status)
}
    }
            )
    }
    
    /**
     * Like fullScan, but also passes index as an unsigned 32-bit value to bound the scan.
     */
    @Throws(LwkException::class)override fun `fullScanToIndex`(`wollet`: Wollet, `index`: kotlin.UInt) : Update? {
            return FfiConverterOptionalTypeUpdate.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_electrumclient_full_scan_to_index(
        it,
        FfiConverterTypeWollet.lower(`wollet`),
        FfiConverterUInt.lower(`index`),_status)
}
    }
            )
    }
    
    @Throws(LwkException::class)override fun `getTx`(`txid`: Txid) : Transaction {
            return FfiConverterTypeTransaction.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_electrumclient_get_tx(
        it,
        FfiConverterTypeTxid.lower(`txid`),_status)
}!!
    }
            )
    }
    
    /**
     * A null gapLimit is lowered as an absent option, leaving the gap limit to the native side.
     */
    @Throws(LwkException::class)override fun `hasTxs`(`descriptor`: WolletDescriptor, `gapLimit`: kotlin.UInt?) : kotlin.Boolean {
            return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_electrumclient_has_txs(
        it,
        FfiConverterTypeWolletDescriptor.lower(`descriptor`),
        FfiConverterOptionalUInt.lower(`gapLimit`),_status)
}
    }
            )
    }
    
    /**
     * Returns nothing; the call only reports failure, by throwing LwkException.
     */
    @Throws(LwkException::class)override fun `ping`() {
            
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_electrumclient_ping(
        it,
        
        _status)
}
    }
    
    }
    
    /**
     * Lifts the BlockHeader returned by the native tip call; !! asserts a value was returned.
     */
    @Throws(LwkException::class)override fun `tip`() : BlockHeader {
            return FfiConverterTypeBlockHeader.lift(
    callWithPointer {
    uniffiRustCallWithError(LwkException) { _status ->
    UniffiLib.uniffi_lwk_fn_method_electrumclient_tip(
        it,
        _status)
}!!
    }
            )
    }
    

}
