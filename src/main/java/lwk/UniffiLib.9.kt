package lwk

import com.sun.jna.Library
import com.sun.jna.Pointer

/**
 * Each external function binds by name to a symbol exported by the native lwk library through JNA
 * direct mapping, so a renamed function or a changed parameter order or type breaks the call at
 * runtime rather than at compile time.
 */
internal object UniffiLib : Library {

    /**
     * Every pointer returned by a clone or constructor function is owned by the caller and must go
     * to the matching free function exactly once; using it after free, or freeing it twice, is
     * undefined behaviour on the native side.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_webhook(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_webhook(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * RustBufferStruct.ByValue arguments hand the buffer to the callee, so the caller must not
     * free or reuse that buffer after the call.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_webhook_new(`url`: RustBufferStruct.ByValue,
    `status`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_wollet(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_wollet(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The network and descriptor arguments are object pointers from earlier constructors; passing
     * one that has already been freed is undefined behaviour.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_wollet_new(`network`: Pointer?,
    `descriptor`: Pointer?,
    `datadir`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_wollet_with_custom_store(`network`: Pointer?,
    `descriptor`: Pointer?,
    `store`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_add_details(`ptr`: Pointer?,
    `pset`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_address(`ptr`: Pointer?,
    `index`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_apply_transaction(`ptr`: Pointer?,
    `tx`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_apply_update(`ptr`: Pointer?,
    `update`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * A RustBufferStruct.ByValue result is owned by the caller and must be released with
     * ffi_lwk_rustbuffer_free once it has been read.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_balance(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * When uniffiCallStatus reports an error, the returned pointer or buffer carries no meaning
     * and must not be used or freed.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_descriptor(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_dwid(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_extract_wallet_utxos(`ptr`: Pointer?,
    `pset`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_finalize(`ptr`: Pointer?,
    `pset`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_is_amp0(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Booleans cross the boundary as a Byte, with 0 for false and 1 for true.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_is_segwit(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * A JVM Int is signed, so a native unsigned result above Int.MAX_VALUE arrives here as a
     * negative number.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_max_weight_to_satisfy(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_pset_details(`ptr`: Pointer?,
    `pset`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_transaction(`ptr`: Pointer?,
    `txid`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_transactions(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Both offset and limit are plain Ints; any range check happens on the native side, and a
     * failure is reported through uniffiCallStatus.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_transactions_paginated(`ptr`: Pointer?,
    `offset`: Int,
    `limit`: Int,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_txos(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_unblind_utxos_with(`ptr`: Pointer?,
    `blindingPrivkey`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_utxos(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_wait_for_tx(`ptr`: Pointer?,
    `txid`: Pointer?,
    `client`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_wolletbuilder(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_wolletbuilder(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_constructor_wolletbuilder_new(`network`: Pointer?,
    `descriptor`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wolletbuilder_build(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wolletbuilder_utxo_only(`ptr`: Pointer?,
    `utxoOnly`: Byte,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * This builder method and the other builder setters return Unit, so calls on the same builder
     * pointer take effect in the order they are made, before build.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wolletbuilder_with_legacy_fs_store(`ptr`: Pointer?,
    `datadir`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_method_wolletbuilder_with_merge_threshold(`ptr`: Pointer?,
    `mergeThreshold`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_clone_wolletdescriptor(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_wolletdescriptor(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic external fun uniffi_lwk_fn_constructor_wolletdescriptor_new(`descriptor`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_wolletdescriptor_ss_desc_from_external_signer(`network`: Pointer?,
    `accountType`: RustBufferStruct.ByValue,
    `accountNum`: Int,
    `masterBlindingKey`: RustBufferStruct.ByValue,
    `key`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_derive_blinding_key(`ptr`: Pointer?,
    `scriptPubkey`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_dwid(`ptr`: Pointer?,
    `network`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_is_amp0(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_is_mainnet(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Unlike address, which takes its index inside a buffer, this function takes the index as a
     * plain Int.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_script_pubkey(`ptr`: Pointer?,
    `extInt`: RustBufferStruct.ByValue,
    `index`: Int,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_url_encoded_descriptor(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The Display text comes back as a caller-owned buffer, which must be freed in the same way as
     * any other RustBuffer result.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_uniffi_trait_display(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_func_derive_asset_id(`txin`: Pointer?,
    `contract`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_func_derive_token_id(`txin`: Pointer?,
    `contract`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_func_is_provably_segwit(`scriptPubkey`: Pointer?,
    `redeemScript`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Buffers from alloc, from_bytes and reserve are owned by the caller until they are passed by
     * value to another call or released with ffi_lwk_rustbuffer_free.
     */
    @JvmStatic external fun ffi_lwk_rustbuffer_alloc(`size`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun ffi_lwk_rustbuffer_from_bytes(`bytes`: ForeignBytesStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun ffi_lwk_rustbuffer_free(`buf`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The buffer passed in is consumed, and only the returned buffer may be used afterwards.
     */
    @JvmStatic external fun ffi_lwk_rustbuffer_reserve(`buf`: RustBufferStruct.ByValue,
    `additional`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Each future function family is typed by the result it yields, so a handle must only be
     * driven by the poll, complete, cancel and free functions of its own family. Poll registers
     * the callback, which receives callbackData back so the waiting caller can be found again.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_u8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancel and free take no uniffiCallStatus because they report no errors.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_u8(`handle`: Long,
    ): Unit
    /**
     * Free must run exactly once per handle, after complete or cancel, and the handle must not be
     * used after that.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_u8(`handle`: Long,
    ): Unit
    /**
     * Complete is called only after poll has signalled readiness; if uniffiCallStatus reports an
     * error, the returned value is meaningless.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_u8(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    @JvmStatic external fun ffi_lwk_rust_future_poll_i8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_i8(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_i8(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_complete_i8(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    @JvmStatic external fun ffi_lwk_rust_future_poll_u16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_u16(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_u16(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_complete_u16(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Short
    @JvmStatic external fun ffi_lwk_rust_future_poll_i16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_i16(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_i16(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_complete_i16(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Short
    @JvmStatic external fun ffi_lwk_rust_future_poll_u32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_u32(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_u32(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_complete_u32(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    @JvmStatic external fun ffi_lwk_rust_future_poll_i32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_i32(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_i32(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_complete_i32(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    @JvmStatic external fun ffi_lwk_rust_future_poll_u64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_u64(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_u64(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_complete_u64(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    @JvmStatic external fun ffi_lwk_rust_future_poll_i64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_i64(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_i64(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_complete_i64(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    @JvmStatic external fun ffi_lwk_rust_future_poll_f32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_f32(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_f32(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_complete_f32(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Float
    @JvmStatic external fun ffi_lwk_rust_future_poll_f64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_f64(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_f64(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_complete_f64(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Double
    @JvmStatic external fun ffi_lwk_rust_future_poll_pointer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_pointer(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_pointer(`handle`: Long,
    ): Unit
    /**
     * The pointer yielded by a completed pointer future carries the same ownership as a
     * constructor result and needs the matching object free function.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_pointer(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun ffi_lwk_rust_future_poll_rust_buffer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_rust_buffer(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_rust_buffer(`handle`: Long,
    ): Unit
    /**
     * The buffer yielded by a completed buffer future is caller-owned and is released with
     * ffi_lwk_rustbuffer_free.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_rust_buffer(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic external fun ffi_lwk_rust_future_poll_void(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_cancel_void(`handle`: Long,
    ): Unit
    @JvmStatic external fun ffi_lwk_rust_future_free_void(`handle`: Long,
    ): Unit
    /**
     * The void family yields no value, and the only outcome is the one reported through
     * uniffiCallStatus.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_void(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    
}
