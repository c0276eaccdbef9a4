/*
 * Callable that fetches the native display text of an Amp0SignerData handle.
 */
package lwk

import com.sun.jna.Pointer

class Amp0SignerDataToStringCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val `pointer`: Pointer) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
  override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
    val returnValue = UniffiLib.uniffi_lwk_fn_method_amp0signerdata_uniffi_trait_display(pointer,status)

    uniffiCheckCallStatus(errorHandler, status)
    // Returns the raw native result as is, with no conversion to a Kotlin string.
    return returnValue
  }
}
