/*
 * Stores value under key in the native foreign store after lowering both to native form, then
 * checks status through errorHandler and returns Unit because put yields nothing.
 */
package lwk

import com.sun.jna.Pointer

class ForeignStorePutCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val ptr: Pointer, private val key: String, private val value: ByteArray) :
    (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        UniffiLib.uniffi_lwk_fn_method_foreignstore_put(
            this.ptr,
            FfiConverterString.lower(key),
            FfiConverterByteArray.lower(value),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
