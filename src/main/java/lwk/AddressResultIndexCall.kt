/*
 * Wraps the native index method for an AddressResult pointer as a function over the call-status
 * struct, returning its raw value after the status check.
 */
package lwk

import com.sun.jna.Pointer

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "LocalVariableName", "NAME_SHADOWING", "UNNECESSARY_NOT_NULL_ASSERTION", "UNUSED_VARIABLE")
class AddressResultIndexCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer
) : kotlin.jvm.functions.Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_addressresult_index(pointer,  status
        )
        uniffiCheckCallStatus(errorHandler, status)
        // The value is typed Any?, so the caller must convert it to the type it expects.
        return returnValue
    }
}
