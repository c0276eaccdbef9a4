/*
 * Fetches AMP ids from the native Amp0LoggedIn behind a held pointer and returns the raw,
 * unconverted native result after the status check.
 */
package lwk

import com.sun.jna.Pointer

public class Amp0LoggedInGetAmpIdsCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
): (UniffiRustCallStatusStruct.ByReference) -> Any {
    override public operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = 

                        UniffiLib.uniffi_lwk_fn_method_amp0loggedin_get_amp_ids(
                            pointer,
                            
                            status
                        )
                    
    .also {
        // The error handler sees the status before the caller gets the result.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
