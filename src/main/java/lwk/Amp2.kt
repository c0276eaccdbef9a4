/*
 * Wraps a native Amp2 object reached through a JNA pointer, and each method forwards to a native
 * library function, with FfiConverter objects converting arguments and results. Lifetime is
 * tracked by an atomic call counter that starts at 1. Every method goes through callWithPointer,
 * which raises the counter, passes a cloned pointer to the native call, then lowers it again.
 * destroy removes the initial count once, and whichever decrement reaches zero runs the cleanable,
 * which frees the native object. Native errors surface as LwkException through
 * LwkExceptionErrorHandler.
 */
package lwk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.atomicfu.atomic

/**
 * Amp2 context
 *
 * This struct is used to interact with the Amp2 service.
 */
open class Amp2: Disposable, Amp2Interface
{

    // Registers a UniffiPointerDestroyer for this pointer, which cleanable.clean runs once the
    // call counter reaches zero.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any attempt to actually use an object
     * constructed this way will fail as there is no backing Rust object.
     */
    constructor(noPointer: NoPointer) {
        // With a null pointer the destroyer frees nothing, and any method call fails at pointer!!
        // inside uniffiClonePointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    // Creates the native object from the two strings; a native error is thrown as LwkException
    // before any Amp2 exists.
    constructor(`serverKey`: kotlin.String, `url`: kotlin.String) :
        this(
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_amp2_new(
        FfiConverterString.lower(`serverKey`),
        FfiConverterString.lower(`url`),_status)
}!!
        )

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable
    
    // Keeps destroy idempotent: only the first call flips it and releases the initial count.
    private val wasDestroyed = atomic(false)
    // Starts at 1 for the owner's reference; each in-flight method call adds one more.
    private val callCounter = atomic(1L)
    private val lock = ReentrantLock()

    // Runs block while holding lock; close is its only caller.
    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    // Example: with no calls running, the counter goes from 1 to 0 and the object is freed now;
    // with two calls running (counter 3), it goes to 2 and the last finishing call frees it.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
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
            // Refuses if the count is 0 (already freed) or at Long.MAX_VALUE, and retries if
            // another thread changed the count between this read and compareAndSet.
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiClonePointer, not the stored pointer.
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
    private class UniffiPointerDestroyer(pointer: Pointer?): Disposable {
        private val pointer: Pointer? = pointer
        override fun destroy() {
            // Skips the native free for objects built with NoPointer.
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.uniffi_lwk_fn_free_amp2(ptr, status)
                }
            }
        }
    }

    // Asks the native library to clone the stored pointer and rejects a null result with !!.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_lwk_fn_clone_amp2(pointer!!, status)
        }!!
    }

    
    @Throws(LwkException::class)
    override fun `cosign`(`pset`: Pset): Pset {
            // Lowers pset, runs native cosign on the cloned pointer and lifts the result into a
            // Pset.
            return FfiConverterTypePset.lift(
    callWithPointer {
    
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp2_cosign(
        it, 
        FfiConverterTypePset.lower(`pset`),_status)
}!!
    }
    )
    }
    

    
    @Throws(LwkException::class)
    override fun `descriptorFromStr`(`keyoriginXpub`: kotlin.String, `descriptorBlindingKey`: kotlin.String): Amp2Descriptor {
            // Parses the xpub with key origin and the blinding key string into an Amp2Descriptor.
            return FfiConverterTypeAmp2Descriptor.lift(
    callWithPointer {
    
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp2_descriptor_from_str(
        it, 
        FfiConverterString.lower(`keyoriginXpub`),
        FfiConverterString.lower(`descriptorBlindingKey`),_status)
}!!
    }
    )
    }
    

    
    @Throws(LwkException::class)
    override fun `elip153FromExternalSigner`(`accountNum`: kotlin.UInt, `userKey`: DescriptorPublicKey, `viewKey`: DescriptorPublicKey): Amp2Descriptor {
            // Builds a descriptor from two given public keys and accountNum, with no signer
            // needed.
            return FfiConverterTypeAmp2Descriptor.lift(
    callWithPointer {
    
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp2_elip153_from_external_signer(
        it, 
        FfiConverterUInt.lower(`accountNum`),
        FfiConverterTypeDescriptorPublicKey.lower(`userKey`),
        FfiConverterTypeDescriptorPublicKey.lower(`viewKey`),_status)
}!!
    }
    )
    }
    

    
    @Throws(LwkException::class)
    override fun `elip153FromSigner`(`signer`: Signer, `accountNum`: kotlin.UInt): Amp2Descriptor {
            // Builds a descriptor using the signer's keys for accountNum.
            return FfiConverterTypeAmp2Descriptor.lift(
    callWithPointer {
    
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp2_elip153_from_signer(
        it, 
        FfiConverterTypeSigner.lower(`signer`),
        FfiConverterUInt.lower(`accountNum`),_status)
}!!
    }
    )
    }
    

    
    @Throws(LwkException::class)
    override fun `elip153UserPath`(`accountNum`: kotlin.UInt): DerivationPath {
            // Returns the user derivation path for accountNum.
            return FfiConverterTypeDerivationPath.lift(
    callWithPointer {
    
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp2_elip153_user_path(
        it, 
        FfiConverterUInt.lower(`accountNum`),_status)
}!!
    }
    )
    }
    

    
    @Throws(LwkException::class)
    override fun `elip153ViewPath`(`accountNum`: kotlin.UInt): DerivationPath {
            // Returns the view derivation path for accountNum.
            return FfiConverterTypeDerivationPath.lift(
    callWithPointer {
    
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp2_elip153_view_path(
        it, 
        FfiConverterUInt.lower(`accountNum`),_status)
}!!
    }
    )
    }
    

    
    @Throws(LwkException::class)
    override fun `registerWallet`(`desc`: Amp2Descriptor): kotlin.String {
            // Sends desc to the native register call and lifts the returned string.
            return FfiConverterString.lift(
    callWithPointer {
    
    uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_method_amp2_register_wallet(
        it, 
        FfiConverterTypeAmp2Descriptor.lower(`desc`),_status)
}
    }
    )
    }
    

    
    companion object {
        
        /**
         * Uses the testnet constructor, which takes no arguments, and lifts the returned pointer
         * into an Amp2.
         */
        fun `newTestnet`(): Amp2 {
            return FfiConverterTypeAmp2.lift(
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_amp2_new_testnet(_status)
}!!
            )
        }
    
    }
    
}
