package lwk

import com.sun.jna.Pointer

class Amp0SignerDataCloneCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val `data`: Amp0SignerData) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
  override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
    // An object built without a pointer fails here with NullPointerException before any Rust call
    // is made.
    val pointer: Pointer? = `data`.pointer
    val returnValue = UniffiLib.uniffi_lwk_fn_clone_amp0signerdata(pointer!!, status)

    uniffiCheckCallStatus(errorHandler, status)
    return returnValue
  }
}
