package lwk

import com.sun.jna.Library
import com.sun.jna.Pointer

// JNA native bindings for the txout, txoutsecrets, txid, unvalidated and validated liquidex proposal,
// update, value blinding factor, wallet transaction, wallet txout, and waterfalls types.
internal object UniffiLib : Library {
    /**
     * Failures are reported through uniffiCallStatus, not by throwing. Callers must check that
     * status before using the return value, because on error the returned value is only a
     * placeholder.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_asset(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Booleans cross the boundary as Byte: zero means false and any other value means true.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_is_fee(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_is_partially_blinded(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_script_pubkey(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_unblind(`ptr`: Pointer?,
        `secretKey`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_unconfidential_address(`ptr`: Pointer?,
        `network`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * A RustBufferStruct.ByValue result holds serialized bytes that the caller now owns. The
     * caller must decode them with the converter for the declared type and then release the
     * buffer, or the native memory leaks.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_value(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Clone and free work as a pair on a shared handle. Every pointer from a clone, a constructor
     * or a method returning Pointer? must be passed to the matching free exactly once, and must
     * not be used after that.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_txoutsecrets(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_txoutsecrets(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_asset(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_asset_bf(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_asset_commitment(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_is_explicit(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * This value is returned as a raw 64-bit Long, and wallettx fee uses the same type. The
     * caller's converter decides how those 64 bits are read.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_value(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_value_bf(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_value_commitment(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_clone_txid(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_txid(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * A RustBufferStruct.ByValue argument hands its bytes to the native side. The caller must not
     * free or reuse that buffer after the call, even if the status reports an error.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_txid_from_bytes(`bytes`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_txid_from_string(`s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_txid_new(`hex`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_txid_bytes(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_txid_to_bytes(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_txid_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_clone_unvalidatedliquidexproposal(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_unvalidatedliquidexproposal(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_from_pset(`pset`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_new(`s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_insecure_validate(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_needed_tx(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_validate(`ptr`: Pointer?,
        `previousTx`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_clone_update(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_update(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_update_new(`bytes`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_update_only_tip(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    @JvmStatic
    external fun uniffi_lwk_fn_method_update_serialize(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_clone_validatedliquidexproposal(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_validatedliquidexproposal(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    @JvmStatic
    external fun uniffi_lwk_fn_method_validatedliquidexproposal_input(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_validatedliquidexproposal_output(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_validatedliquidexproposal_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_clone_valueblindingfactor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_valueblindingfactor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * from_bytes and from_string parse their input on the native side, so malformed input shows up
     * as an error in the status rather than as a null return the caller can rely on.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_valueblindingfactor_from_bytes(`bytes`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_valueblindingfactor_from_string(`s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_valueblindingfactor_zero(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_valueblindingfactor_to_bytes(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_valueblindingfactor_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_clone_wallettx(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_wallettx(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_balance(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_fee(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    /**
     * Height and timestamp come back as buffers rather than primitives, so they must be read with
     * their converters rather than as raw numbers.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_height(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_inputs(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_outputs(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_timestamp(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * A Pointer? returned by a method is a new handle, separate from ptr. It needs its own free,
     * and freeing ptr does not release it.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_tx(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_txid(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_type_(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_unblinded_url(`ptr`: Pointer?,
        `explorerUrl`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_clone_wallettxout(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_wallettxout(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_address(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_ext_int(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_height(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_outpoint(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_script_pubkey(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_unblinded(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_wildcard_index(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    @JvmStatic
    external fun uniffi_lwk_fn_clone_waterfallsclient(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_waterfallsclient(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The builder buffer is consumed by this call, so a builder that was serialized once cannot
     * have the same buffer reused for a second client.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_waterfallsclient_from_builder(`builder`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_waterfallsclient_new(`url`: RustBufferStruct.ByValue,
        `network`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_broadcast(`ptr`: Pointer?,
        `tx`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_full_scan(`ptr`: Pointer?,
        `wollet`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * The index is a 32-bit Int, the same width that wildcard_index returns.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_full_scan_to_index(`ptr`: Pointer?,
        `wollet`: Pointer?,
        `index`: Int,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * gapLimit is passed as a serialized buffer rather than a primitive, so it goes through its
     * converter like the other buffer arguments. The answer comes back as the usual Byte boolean.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_has_txs(`ptr`: Pointer?,
        `descriptor`: Pointer?,
        `gapLimit`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_subscribe(`ptr`: Pointer?,
        `descriptor`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_tip(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_clone_waterfallssubscription(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_waterfallssubscription(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * This returns Unit, so the status is the only sign that closing failed. The subscription
     * handle still needs its own free afterwards, because a method call borrows ptr and does not
     * consume it.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallssubscription_close_subscription(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallssubscription_next_update(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
}
