/*
 * Asks the native library to clone an AddressResult's pointer, checks the call status, and returns
 * the resulting raw value.
 */
package lwk

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "LocalVariableName", "NAME_SHADOWING", "UNNECESSARY_NOT_NULL_ASSERTION", "UNUSED_VARIABLE")
class AddressResultClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val address: AddressResult
) : kotlin.jvm.functions.Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The !! throws NullPointerException before any native call if the AddressResult holds no
        // pointer.
        val returnValue = UniffiLib.uniffi_lwk_fn_clone_addressresult(address.pointer!!,  status
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
