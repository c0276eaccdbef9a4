/*
 * Wraps a native Esplora client handle in a Kotlin object whose calls cross a foreign-function
 * boundary. Each public method borrows the handle through callWithPointer, which counts active
 * calls and clones the pointer for the native call. Converter objects lower the arguments and lift
 * the results. The call counter starts at 1 for the owner's reference, and destroy drops that
 * reference once. Whichever of destroy or the last in-flight call brings the count to zero runs
 * the cleaner, which frees the native object. Native errors surface as LwkException through
 * LwkExceptionErrorHandler.
 */
package lwk

import com.sun.jna.Pointer
import kotlin.concurrent.withLock

open class EsploraClient : Disposable, EsploraClientInterface {
    
    /**
     * Takes ownership of the pointer. Registering it with the cleaner means the native object is
     * freed when clean() runs or when this object becomes unreachable.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Creates an object without a native counterpart. Any call on it fails,
     * as there is no pointer to clone.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Construct an Esplora Client
     */
    constructor(`url`: kotlin.String, `network`: Network) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_esploraclient_new(
        FfiConverterString.lower(`url`), FfiConverterTypeNetwork.lower(`network`),_status)
}!!)

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: kotlinx.atomicfu.AtomicBoolean = kotlinx.atomicfu.atomic(false)
    /**
     * The counter starts at 1 for the owner's reference, and each in-flight call adds one. For
     * example, calling destroy during one active call moves the count from 2 to 1, and when that
     * call ends the count goes from 1 to 0, which runs clean().
     */
    private val callCounter = kotlinx.atomicfu.atomic(1L)

    private val lock = kotlinx.atomicfu.locks.ReentrantLock()
    
    private fun <T> synchronized(block: () -> T): T =
        lock.withLock(block)
    override fun destroy() {
        // compareAndSet ensures that repeated destroy calls drop the owner's reference only once,
        // so the count never falls below the number of in-flight calls.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    override fun close() {
        this.synchronized {
            this.destroy()
        }
    }

    // Holds a call reference while `block` runs, so the native object is not freed mid-call.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // This is a compare-and-set loop that retries if another thread changed the counter
        // between the read and the update. It refuses to proceed once the object is destroyed
        // (count 0) or when incrementing would overflow.
        while (true) {
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        }
        try {
            // The block receives the pointer returned by the native clone call rather than the
            // stored field. The finally clause gives back the call reference even when the block
            // throws.
            return block(this.uniffiClonePointer())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    // Holds only the pointer, so the cleanable's action does not capture `this`.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall(UniffiNullRustCallStatusErrorHandler) { status ->
                    UniffiLib.uniffi_lwk_fn_free_esploraclient(ptr, status)
                }
            }
        }
    }

    /**
     * For objects built with NoPointer, pointer!! throws, so every method call on such an object
     * fails here.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_clone_esploraclient(pointer!!, status)
        }!!
    }

    
    /**
     * The !! makes a null native result throw rather than being lifted. fullScan and
     * fullScanToIndex omit it because their update may be absent.
     */
    @Throws(LwkException::class)override fun `broadcast`(`tx`: Transaction): Txid {
            return FfiConverterTypeTxid.lift(callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_esploraclient_broadcast(
        it, FfiConverterTypeTransaction.lower(`tx`), _status)
}!!
    })
    }
    
    @Throws(LwkException::class)override fun `fullScan`(`wollet`: Wollet): Update? {
            // The optional converter lifts an absent update to null.
            return FfiConverterOptionalTypeUpdate.lift(callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_esploraclient_full_scan(
        it, FfiConverterTypeWollet.lower(`wollet`), _status)
}
    })
    }
    
    @Throws(LwkException::class)override fun `fullScanToIndex`(`wollet`: Wollet, `index`: UInt): Update? {
            return FfiConverterOptionalTypeUpdate.lift(callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_esploraclient_full_scan_to_index(
        it, FfiConverterTypeWollet.lower(`wollet`), FfiConverterUInt.lower(`index`), _status)
}
    })
    }
    
    /**
     * A null gapLimit is lowered through the optional converter and passed to the native call as
     * absent.
     */
    @Throws(LwkException::class)override fun `hasTxs`(`descriptor`: WolletDescriptor, `gapLimit`: UInt?): kotlin.Boolean {
            return FfiConverterBoolean.lift(callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_esploraclient_has_txs(
        it, FfiConverterTypeWolletDescriptor.lower(`descriptor`), FfiConverterOptionalUInt.lower(`gapLimit`), _status)
}
    })
    }
    
    @Throws(LwkException::class)override fun `tip`(): BlockHeader {
            return FfiConverterTypeBlockHeader.lift(callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_esploraclient_tip(
        it,  _status)
}!!
    })
    }
    

    
    companion object {
        
        /**
         * Construct an Esplora Client from an [`EsploraClientBuilder`]
         */
        @Throws(LwkException::class)fun `fromBuilder`(`builder`: EsploraClientBuilder): EsploraClient {
            // The builder is lowered and handed to the native constructor, and the returned
            // pointer is wrapped by the type's converter. A native error is thrown as LwkException
            // before any object is created.
            return FfiConverterTypeEsploraClient.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_esploraclient_from_builder(
        FfiConverterTypeEsploraClientBuilder.lower(`builder`),_status)
}!!)
        }
        
        /**
         * Construct a Waterfalls Client
         */
        @Throws(LwkException::class)fun `newWaterfalls`(`url`: kotlin.String, `network`: Network): EsploraClient {
            return FfiConverterTypeEsploraClient.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_esploraclient_new_waterfalls(
        FfiConverterString.lower(`url`), FfiConverterTypeNetwork.lower(`network`),_status)
}!!)
        }
        

    }

}
