/*
 * Lowers data as a byte array for the native add-op-return method on the builder at ptr and checks
 * the status it sets.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderAddOpReturnCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val data: ByteArray
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_add_op_return(ptr, FfiConverterByteArray.lower(data), status)
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
