/*
 * Removes key from the native foreign store after lowering it to native string form, then checks
 * status through errorHandler and returns Unit.
 */
package lwk

import com.sun.jna.Pointer

class ForeignStoreRemoveCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val ptr: Pointer, private val key: String) :
    (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        UniffiLib.uniffi_lwk_fn_method_foreignstore_remove(
            this.ptr,
            FfiConverterString.lower(key),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
