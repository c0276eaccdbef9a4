/*
 * Callable that frees a native Amp0SignerData handle, then checks the call status.
 */
package lwk

import com.sun.jna.Pointer

class Amp0SignerDataFreeCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val `ptr`: Pointer) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
  override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
    UniffiLib.uniffi_lwk_fn_free_amp0signerdata(ptr,status)

    uniffiCheckCallStatus(errorHandler, status)
    // Returns Unit because freeing yields no value.
    return Unit
  }
}
