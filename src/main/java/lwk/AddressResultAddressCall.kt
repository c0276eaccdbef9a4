/*
 * Wraps the native address method for an AddressResult pointer as a function over the call-status
 * struct, returning its raw result.
 */
package lwk

import com.sun.jna.Pointer

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "LocalVariableName", "NAME_SHADOWING", "UNNECESSARY_NOT_NULL_ASSERTION", "UNUSED_VARIABLE")
class AddressResultAddressCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer
) : kotlin.jvm.functions.Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_addressresult_address(pointer,  status
        )
        // The status goes to the handler before the value is returned, so a reported failure is
        // handled first.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
