/*
 * Releases the native AddressResult behind a raw pointer, as a function over the call-status
 * struct that returns nothing.
 */
package lwk

import com.sun.jna.Pointer

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "LocalVariableName", "NAME_SHADOWING", "UNNECESSARY_NOT_NULL_ASSERTION", "UNUSED_VARIABLE")
class AddressResultFreeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer
) : kotlin.jvm.functions.Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        // Since nothing is returned, the status check after this call is the only way a failure is
        // reported.
        UniffiLib.uniffi_lwk_fn_free_addressresult(ptr, status)

        uniffiCheckCallStatus(errorHandler, status)
    }
}
