/*
 * Looks up key in the native foreign store after lowering it to native string form, and returns
 * the raw result only after status passes through errorHandler.
 */
package lwk

import com.sun.jna.Pointer

class ForeignStoreGetCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val ptr: Pointer, private val key: String) :
    (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue =
            UniffiLib.uniffi_lwk_fn_method_foreignstore_get(this.ptr, FfiConverterString.lower(key), status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
