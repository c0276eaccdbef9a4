/*
 * Wraps a native transaction builder held through a JNA pointer, sending each builder step across
 * the FFI boundary and reporting native errors as LwkException. Arguments are converted with
 * FfiConverter lower calls before the call and results are converted back with lift, as finish,
 * finishForAmp0 and toString do. Lifetime rests on callCounter, which starts at 1 for the owner.
 * Each call through callWithPointer raises it for the duration of the native call, and destroy
 * removes the owner's unit once. Whichever decrement reaches zero runs the cleanable, which frees
 * the native object, so a destroy during an in-flight call defers the free until that call
 * returns.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

/**
 * Every public builder method follows the same path: callWithPointer keeps the native object alive
 * and supplies a cloned pointer, and uniffiRustCallWithError runs the native function with
 * LwkExceptionErrorHandler turning a failure status into an LwkException.
 */
open class TxBuilder: Disposable, TxBuilderInterface  {
    /**
     * Null only for instances made with the NoPointer constructor.
     */
    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Lets destroy remove the owner's counter unit at most once, even when destroy or close is
     * called repeatedly or from several threads.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Worked case: the owner holds 1 and a running call raises it to 2. A destroy during that call
     * lowers it to 1, and the call's finally lowers it to 0 and frees the native object.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * Used only by close, through the synchronized helper below; the counter logic itself does not
     * depend on it.
     */
    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer registered here is what cleanable.clean() runs once the counter reaches
        // zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // The destroyer gets a null pointer, so running it does nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Lowers the network, calls the native constructor and hands the returned pointer to the
     * primary constructor, which registers it for cleanup.
     */
    constructor(
        `network`: Network) :
        this(
    uniffiRustCall() { status ->
    UniffiLib.uniffi_lwk_fn_constructor_txbuilder_new(
        FfiConverterTypeNetwork.lower(`network`), status)
})

    // Runs the block while holding this object's lock.
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // Only the first caller wins this compare-and-set; later calls skip the decrement, so the
        // counter cannot be lowered twice for the owner.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initializer in our constructor.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs only if no call is in flight; otherwise the last call to finish frees the
                // object in callWithPointer's finally.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // The lock serialises close calls, but destroy can still be called directly without it.
        synchronized { this.destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Re-reads the counter on every retry so the checks below use the value the
            // compare-and-set will test.
            val c: Long = this.callCounter.get()
            // Zero means the owner's unit is gone and the native object is already freed or being
            // freed, so no new call may start.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops the increment from wrapping to a negative value, which would break the zero
            // test that triggers freeing.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiClonePointer rather than the stored
            // pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement matches the increment performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Frees the Rust object when the cleaner runs.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer, from the NoPointer constructor, is skipped, so no native free is
            // attempted.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_txbuilder(ptr, status)
                }
            }
        }
    }

    /**
     * Asks the native side for a clone of the pointer on every call; the non-null assertion throws
     * for instances built with NoPointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
    UniffiLib.uniffi_lwk_fn_clone_txbuilder(pointer!!, status)
}
    }

    
/**
 * Both the amount and the asset string are lowered before the call; a native rejection surfaces as
 * LwkException.
 */
@Throws(LwkException::class) override fun `addBurn`(`satoshi`: kotlin.ULong, `asset`: kotlin.String)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_add_burn(
        it, FfiConverterULong.lower(`satoshi`),
        FfiConverterString.lower(`asset`), status)
}
}
    
/**
 * Takes the same address, amount and asset as addRecipient but calls a separate native function.
 */
@Throws(LwkException::class) override fun `addExplicitRecipient`(`address`: Address, `satoshi`: kotlin.ULong, `asset`: kotlin.String)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_add_explicit_recipient(
        it, FfiConverterTypeAddress.lower(`address`),
        FfiConverterULong.lower(`satoshi`),
        FfiConverterString.lower(`asset`), status)
}
}
    
/**
 * The list is lowered as a whole sequence, so every element is converted before the native call
 * runs.
 */
@Throws(LwkException::class) override fun `addExternalUtxos`(`utxos`: List<ExternalUtxo>)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_add_external_utxos(
        it, FfiConverterSequenceTypeExternalUtxo.lower(`utxos`),
        status)
}
}
    
/**
 * The Boolean flag is passed straight through after lowering.
 */
@Throws(LwkException::class) override fun `addInputRangeproofs`(`addRangeproofs`: kotlin.Boolean)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_add_input_rangeproofs(
        it, FfiConverterBoolean.lower(`addRangeproofs`),
        status)
}
}
    
@Throws(LwkException::class) override fun `addIssuance`(`request`: IssuanceRequest)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_add_issuance(
        it, FfiConverterTypeIssuanceRequest.lower(`request`),
        status)
}
}
    
/**
 * Takes no asset argument, unlike addRecipient.
 */
@Throws(LwkException::class) override fun `addLbtcRecipient`(`address`: Address, `satoshi`: kotlin.ULong)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_add_lbtc_recipient(
        it, FfiConverterTypeAddress.lower(`address`),
        FfiConverterULong.lower(`satoshi`), status)
}
}
    
/**
 * The raw bytes are lowered with the byte-array converter.
 */
@Throws(LwkException::class) override fun `addOpReturn`(`data`: kotlin.ByteArray)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_add_op_return(
        it, FfiConverterByteArray.lower(`data`),
        status)
}
}
    
@Throws(LwkException::class) override fun `addRecipient`(`address`: Address, `satoshi`: kotlin.ULong, `asset`: kotlin.String)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_add_recipient(
        it, FfiConverterTypeAddress.lower(`address`),
        FfiConverterULong.lower(`satoshi`),
        FfiConverterString.lower(`asset`), status)
}
}
    
@Throws(LwkException::class) override fun `addReissuance`(`request`: ReissuanceRequest)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_add_reissuance(
        it, FfiConverterTypeReissuanceRequest.lower(`request`),
        status)
}
}
    
/**
 * drainLbtcTo and drainLbtcToExplicit take the same argument but call different native functions.
 */
@Throws(LwkException::class) override fun `drainLbtcTo`(`address`: Address)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_drain_lbtc_to(
        it, FfiConverterTypeAddress.lower(`address`),
        status)
}
}
    
@Throws(LwkException::class) override fun `drainLbtcToExplicit`(`address`: Address)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_drain_lbtc_to_explicit(
        it, FfiConverterTypeAddress.lower(`address`),
        status)
}
}
    
/**
 * Sends only the cloned pointer and the status, with no arguments.
 */
@Throws(LwkException::class) override fun `drainLbtcWallet`()
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_drain_lbtc_wallet(
        it, status)
}
}
    
/**
 * A null rate is lowered by the optional converter as an absent value rather than rejected on the
 * Kotlin side.
 */
@Throws(LwkException::class) override fun `feeRate`(`rate`: kotlin.Float?)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_fee_rate(
        it, FfiConverterOptionalFloat.lower(`rate`),
        status)
}
}
    
/**
 * The returned value is lifted into a Pset only after callWithPointer has returned and released
 * its counter unit.
 */
@Throws(LwkException::class)override fun `finish`(`wollet`: Wollet): Pset {
            return FfiConverterTypePset.lift(
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_finish(
        it, FfiConverterTypeWollet.lower(`wollet`),
        status)
}
}
    )
    }
    
/**
 * Same path as finish, but the result is lifted as an Amp0Pset.
 */
@Throws(LwkException::class)override fun `finishForAmp0`(`wollet`: Wollet): Amp0Pset {
            return FfiConverterTypeAmp0Pset.lift(
        callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_finish_for_amp0(
        it, FfiConverterTypeWollet.lower(`wollet`),
        status)
}
}
    )
    }
    
/**
 * Each receiver and the contract may be null and go through optional converters, while both
 * amounts are required.
 */
@Throws(LwkException::class) override fun `issueAsset`(`assetSats`: kotlin.ULong, `assetReceiver`: Address?, `tokenSats`: kotlin.ULong, `tokenReceiver`: Address?, `contract`: Contract?)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_issue_asset(
        it, FfiConverterULong.lower(`assetSats`),
        FfiConverterOptionalTypeAddress.lower(`assetReceiver`),
        FfiConverterULong.lower(`tokenSats`),
        FfiConverterOptionalTypeAddress.lower(`tokenReceiver`),
        FfiConverterOptionalTypeContract.lower(`contract`), status)
}
}
    
/**
 * The outpoint, address, amount and asset are all lowered before the single native call.
 */
@Throws(LwkException::class) override fun `liquidexMake`(`utxo`: OutPoint, `address`: Address, `amount`: kotlin.ULong, `asset`: kotlin.String)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_liquidex_make(
        it, FfiConverterTypeOutPoint.lower(`utxo`),
        FfiConverterTypeAddress.lower(`address`),
        FfiConverterULong.lower(`amount`),
        FfiConverterString.lower(`asset`), status)
}
}
    
/**
 * Every validated proposal in the list is lowered as one sequence.
 */
@Throws(LwkException::class) override fun `liquidexTake`(`proposals`: List<ValidatedLiquidexProposal>)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_liquidex_take(
        it, FfiConverterSequenceTypeValidatedLiquidexProposal.lower(`proposals`),
        status)
}
}
    
/**
 * The receiver and the issuance transaction are optional; the asset string and amount are
 * required.
 */
@Throws(LwkException::class) override fun `reissueAsset`(`assetToReissue`: kotlin.String, `satoshiToReissue`: kotlin.ULong, `assetReceiver`: Address?, `issuanceTx`: Transaction?)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_reissue_asset(
        it, FfiConverterString.lower(`assetToReissue`),
        FfiConverterULong.lower(`satoshiToReissue`),
        FfiConverterOptionalTypeAddress.lower(`assetReceiver`),
        FfiConverterOptionalTypeTransaction.lower(`issuanceTx`), status)
}
}
    
/**
 * The outpoints are passed in list order, as a lowered sequence.
 */
@Throws(LwkException::class) override fun `setInputsOrder`(`inputsOrder`: List<OutPoint>)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_set_inputs_order(
        it, FfiConverterSequenceTypeOutPoint.lower(`inputsOrder`),
        status)
}
}
    
/**
 * Uses the same outpoint sequence converter as setInputsOrder but calls a different native
 * function.
 */
@Throws(LwkException::class) override fun `setWalletUtxos`(`utxos`: List<OutPoint>)
        = 
    callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_set_wallet_utxos(
        it, FfiConverterSequenceTypeOutPoint.lower(`utxos`),
        status)
}
}
    /**
     * Goes through callWithPointer, so calling toString on a destroyed builder throws
     * IllegalStateException instead of returning text.
     */
    override fun toString(): String {
            return FfiConverterString.lift(
        callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_lwk_fn_method_txbuilder_uniffi_trait_display(
        it, status)
}
}
    )
    }

    companion object
}
