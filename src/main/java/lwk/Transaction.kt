/*
 * Wraps a native transaction handle so Kotlin code can read its bytes, fee, inputs, outputs and
 * txid, and can check its amount proofs. Each method runs inside callWithPointer. That raises a
 * shared call counter, clones the native pointer for the call, and lifts the returned buffer
 * through an FfiConverter. The counter starts at one for the owner. destroy removes that count,
 * and whichever decrement reaches zero, in destroy or at the end of the last running call, runs
 * cleanable.clean. Objects built with NoPointer hold null, so any method call fails at the pointer
 * dereference in uniffiClonePointer.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

open class Transaction : Disposable, TransactionInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = atomic(false)
    /**
     * One count belongs to the owner until destroy, and each running call adds one more, so zero
     * means nothing can use the pointer any longer.
     */
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Creates an object without a connected Rust object. Any attempt to actually use
     * an object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * The hex text is parsed on the native side, and a parse failure is raised through
     * LwkExceptionErrorHandler before any object exists.
     */
    constructor(hex: kotlin.String) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_transaction_new(
        FfiConverterString.lower(hex),_status)
}
    )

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
        // The compareAndSet lets only the first destroy remove the owner's count. For example, the
        // counter goes from 1 to 0 and clean runs, and a second destroy changes nothing.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // Zero means destroy has already run and no call was in flight, so the native object
            // may already be gone.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The clone is taken while this call's count is held, so it cannot race with the free.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    // Frees the Rust object when the cleaner runs.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A NoPointer instance has nothing to free, so no native call is made.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_transaction(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_clone_transaction(pointer!!, status)
        }
    }

    override fun `bytes`(): kotlin.ByteArray =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_transaction_bytes(it, _status)
}
        }.let {
            FfiConverterByteArray.lift(it)
        }

    override fun `discountVsize`(): kotlin.UInt =
        FfiConverterUInt.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_transaction_discount_vsize(it, _status)
}
        })

    /**
     * policyAsset is lowered to a native string, and the result is lifted as an unsigned 64-bit
     * value.
     */
    override fun `fee`(`policyAsset`: kotlin.String): kotlin.ULong =
        FfiConverterULong.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_transaction_fee(
        it, FfiConverterString.lower(`policyAsset`),_status)
}
        })

    override fun `inputs`(): List<TxIn> =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_transaction_inputs(it, _status)
}
        }.let {
            FfiConverterSequenceTypeTxIn.lift(it)
        }

    override fun `outputs`(): List<TxOut> =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_transaction_outputs(it, _status)
}
        }.let {
            FfiConverterSequenceTypeTxOut.lift(it)
        }

    override fun `toBytes`(): kotlin.ByteArray =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_transaction_to_bytes(it, _status)
}
        }.let {
            FfiConverterByteArray.lift(it)
        }

    override fun `txid`(): Txid =
        FfiConverterTypeTxid.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_transaction_txid(it, _status)
}
        })

    @Throws(LwkException::class)
    override fun `verifyTxAmtProofs`(`utxos`: List<TxOut>) = callWithPointer {
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_transaction_verify_tx_amt_proofs(
        it, FfiConverterSequenceTypeTxOut.lower(`utxos`),_status)
}
    }
    
    /**
     * Because toString goes through callWithPointer, it throws IllegalStateException once the
     * object is destroyed.
     */
    override fun toString(): String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_transaction_uniffi_trait_display(it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }

    
    companion object {
        
        @Throws(LwkException::class)
        fun `fromBytes`(`bytes`: kotlin.ByteArray): Transaction =
            FfiConverterTypeTransaction.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_transaction_from_bytes(
        FfiConverterByteArray.lower(`bytes`),_status)
})

            
        @Throws(LwkException::class)
        fun `fromString`(`s`: kotlin.String): Transaction =
            FfiConverterTypeTransaction.lift(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_transaction_from_string(
        FfiConverterString.lower(`s`),_status)
})

            
    }
    

}
