package lwk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class Script : Disposable, ScriptInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    constructor(pointer: Pointer) {
        this.pointer = pointer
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
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * A native error while parsing the hex is raised through LwkExceptionErrorHandler.
     */
    constructor(`hex`: kotlin.String) :
        this(uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_script_new(
        FfiConverterString.lower(`hex`),_status)
})

    /**
     * Helper to synchronize access to [destroy], allowing multiple concurrent calls of close,
     * but ensuring it's called exactly once.
     */
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T) = lock.withLock(block)

    @Volatile
    private var wasDestroyed: Int = 0
    /**
     * Starts at 1 for the reference the object itself holds; destroy drops it, and the native
     * object is freed when the count reaches 0.
     */
    @Volatile
    private var callCounter: Long = 1L

    override fun destroy() {
        // Mark as destroyed once, then drop the initial reference and free the native object if no calls remain
        if (wasDestroyedUpdater.compareAndSet(this, 0, 1) && callCounterUpdater.decrementAndGet(this) == 0L) {
            cleanable.clean()
        }
    }

    /**
     * destroy is already atomic; the lock also makes concurrent close calls wait for each other.
     */
    override fun close() {
        synchronized { destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Increment the call counter to keep the native object alive during the call
        var c: Long
        // The loop retries when another thread changed the counter between the read and the
        // compare-and-set.
        do {
            c = callCounterUpdater.get(this)
            // A zero count means the object is already freed, so no new call may start.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // This refuses an increment that would wrap past Long.MAX_VALUE.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounterUpdater.compareAndSet(this, c, c + 1L))
        try {
            // The native call gets a cloned handle. The count stays raised until the finally block
            // runs, even if the block throws.
            return block(this.uniffiClonePointer())
        } finally {
            // Matches the increment above; free the native object if it was the last use
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                // This runs when the last call finishes after destroy, whether destroy or the call
                // finished first.
                cleanable.clean()
            }
        }
    }

    // Frees the native object when the cleaner runs
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // For an object built with NoPointer, nothing is freed.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_lwk_fn_free_script(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_lwk_fn_clone_script(pointer!!, status)
        }
    }

    companion object {
        /**
         * newUpdater finds these fields by name and needs them to be volatile Int and Long, so
         * renaming or retyping them fails at runtime.
         */
        private val wasDestroyedUpdater = AtomicIntegerFieldUpdater.newUpdater(Script::class.java, "wasDestroyed")
        private val callCounterUpdater = AtomicLongFieldUpdater.newUpdater(Script::class.java, "callCounter")
        /** 
         * Return the empty script.
         */
        fun `empty`(): Script {
            // The lifted Script owns the new native object and must be closed or left to the
            // cleaner.
            return FfiConverterTypeScript.lift(
        uniffiRustCall { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_script_empty(_status)
})
        }

    
        /** 
         * Creates a Script from bytes.
         */
        @Throws(LwkException::class) fun `fromBytes`(`bytes`: kotlin.ByteArray): Script {
            return FfiConverterTypeScript.lift(
        uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_script_from_bytes(
        FfiConverterByteArray.lower(`bytes`),_status)
})
        }

    
        /** 
         * Creates a Script from a string, can contain opcodes, numbers, etc.
         */
        @Throws(LwkException::class) fun `fromString`(`s`: kotlin.String): Script {
            return FfiConverterTypeScript.lift(
        uniffiRustCallWithError(LwkExceptionErrorHandler) { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_script_from_string(
        FfiConverterString.lower(`s`),_status)
})
        }

    
        /** 
         * Creates an OP_RETURN Script from a data vector.
         */
        fun `newOpReturn`(`data`: kotlin.ByteArray): Script {
            return FfiConverterTypeScript.lift(
        uniffiRustCall { _status ->
    UniffiLib.uniffi_lwk_fn_constructor_script_new_op_return(
        FfiConverterByteArray.lower(`data`),_status)
})
        }

    }

    
    /** 
     * Get the bytes of the script.
     */
    @Throws()
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "UNNECESSARY_NOT_NULL_ASSERTION")
    override fun `bytes`(): kotlin.ByteArray =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_script_bytes(
        it, _status)
}
        }.let {
            FfiConverterByteArray.lift(it)
        }
    

    
    /** 
     * Returns whether this script is provably unspendable.
     */
    @Throws()
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "UNNECESSARY_NOT_NULL_ASSERTION")
    override fun `isProvablyUnspendable`(): kotlin.Boolean =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_script_is_provably_unspendable(
        it, _status)
}
        }.let {
            FfiConverterBoolean.lift(it)
        }
    

    
    /** 
     * Sha256 of the script.
     */
    @Throws()
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "UNNECESSARY_NOT_NULL_ASSERTION")
    override fun `jetSha256Hex`(): kotlin.String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_script_jet_sha256_hex(
        it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    
    /** 
     * Get the script as assembly string
     */
    @Throws()
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "UNNECESSARY_NOT_NULL_ASSERTION")
    override fun `toAsm`(): kotlin.String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_script_to_asm(
        it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    
    /** 
     * Get the script as bytes.
     */
    @Throws()
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "UNNECESSARY_NOT_NULL_ASSERTION")
    override fun `toBytes`(): kotlin.ByteArray =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.uniffi_lwk_fn_method_script_to_bytes(
        it, _status)
}
        }.let {
            FfiConverterByteArray.lift(it)
        }
    

    

    

    
    // 
    // UniFFI trait methods (Display)
    // 
    
    override fun toString(): String {
        // Like every method, this throws IllegalStateException once the object has been destroyed.
        return FfiConverterString.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.uniffi_lwk_fn_method_script_uniffi_trait_display(
                    it,
                    _status
                )}
            }
        )
    }
    
    
}
