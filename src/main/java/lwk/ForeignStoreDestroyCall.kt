/*
 * Wraps the native free as a function of a call status, checks that status through errorHandler,
 * and returns Unit because the free yields no value.
 */
package lwk

import com.sun.jna.Pointer

// Frees the native foreign store behind the pointer
class ForeignStoreDestroyCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val ptr: Pointer) :
    (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        UniffiLib.uniffi_lwk_fn_free_foreignstore(this.ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
