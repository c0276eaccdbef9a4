// Stand-in for the native `lwk` library: TxBuilder (recipients, drain, OP_RETURN, burn, fee rate,
// external utxos, manual coin selection, input order, issuance, reissuance, LiquiDEX make/take)
// and its request objects (IssuanceRequest, ReissuanceRequest, Contract, ExternalUtxo,
// Unvalidated/ValidatedLiquidexProposal, AssetAmount).
//
// finish(wollet): picks the wallet's utxos (largest first per asset), computes the fee as
// ceil(fee_rate sat/kvB * vsize / 1000) on the transaction as it will be once signed, returns the
// leftover of each asset to the wallet's next internal address (chain 1), blinds outputs to
// confidential addresses, and adds the wallet's key data so that signers can sign.
use crate::address::Address;
use crate::buf::{lift_string, lift_with, lower_string, Reader};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::network::Network;
use crate::obj::{into_ptr, take, Ptr};
use crate::pset::{add_details, base64_decode, PsetData, PsetIn, PsetOut, Pset, Secrets, SIGHASH_SINGLE_ACP};
use crate::script::OP_RETURN;
use crate::sha256::{hex_decode, hex_encode, sha256};
use crate::tx::{blinding_factors, hash_from_hex, Hash, IssuanceInput, OutPoint, Tx, TxInput, TxOutSecretsData, TxOutput, ZERO};
use crate::wollet::{Utxo, Wollet};
use std::collections::BTreeMap;
use std::sync::Mutex;

/// Liquid's maximum amount of one asset (21M coins in satoshi).
const MAX_MONEY: u64 = 2_100_000_000_000_000;
const DEFAULT_FEE_RATE: f32 = 100.0;

fn lock<T>(m: &Mutex<T>) -> std::sync::MutexGuard<'_, T> {
    m.lock().unwrap_or_else(|e| e.into_inner())
}

fn parse_asset(s: &str) -> Res<Hash> {
    hash_from_hex(s).map_err(|_| LwkError::generic(format!("invalid asset id: {s:?}")))
}

fn check_amount(sats: u64) -> Res<u64> {
    if sats == 0 {
        return Err(LwkError::generic("invalid amount: 0 satoshi"));
    }
    if sats > MAX_MONEY {
        return Err(LwkError::generic(format!("invalid amount: {sats} satoshi is more than the maximum {MAX_MONEY}")));
    }
    Ok(sats)
}

fn insufficient(asset: &Hash, needed: u128, available: u128) -> LwkError {
    LwkError::generic(format!(
        "InsufficientFunds: needed {needed} of asset {}, available {available}",
        hex_encode(asset)
    ))
}

fn opt_address(r: &mut Reader) -> Res<Option<Address>> {
    r.option(|r| Ok(take::<Address>(r.ptr()?).as_ref().clone()))
}

// ---- Contract ----

#[derive(Clone, Debug)]
pub struct Contract {
    pub domain: String,
    pub issuer_pubkey: String,
    pub name: String,
    pub precision: u8,
    pub ticker: String,
    pub version: u8,
}

fn json_str(s: &str) -> String {
    let mut o = String::from("\"");
    for c in s.chars() {
        match c {
            '"' => o.push_str("\\\""),
            '\\' => o.push_str("\\\\"),
            c if (c as u32) < 0x20 => o.push_str(&format!("\\u{:04x}", c as u32)),
            c => o.push(c),
        }
    }
    o.push('"');
    o
}

impl Contract {
    pub fn new(domain: String, issuer_pubkey: String, name: String, precision: u8, ticker: String, version: u8) -> Res<Contract> {
        let bad = |m: String| Err(LwkError::generic(format!("invalid contract: {m}")));
        if version != 0 {
            return bad(format!("version {version} is not supported, only 0"));
        }
        if precision > 8 {
            return bad(format!("precision {precision} is more than 8"));
        }
        if !(3..=24).contains(&ticker.len()) || !ticker.chars().all(|c| c.is_ascii_alphanumeric() || c == '.' || c == '-') {
            return bad(format!("ticker {ticker:?} must be 3 to 24 characters of A-Z, a-z, 0-9, '.' or '-'"));
        }
        if name.is_empty() || name.len() > 255 || !name.chars().all(|c| c.is_ascii() && !c.is_ascii_control()) {
            return bad(format!("name {name:?} must be 1 to 255 printable ASCII characters"));
        }
        let labels: Vec<&str> = domain.split('.').collect();
        let label_ok = |l: &&str| {
            !l.is_empty() && l.len() <= 63 && !l.starts_with('-') && !l.ends_with('-')
                && l.chars().all(|c| c.is_ascii_alphanumeric() || c == '-')
        };
        if labels.len() < 2 || !labels.iter().all(label_ok) {
            return bad(format!("domain {domain:?} is not a valid domain name"));
        }
        match hex_decode(&issuer_pubkey) {
            Ok(b) if b.len() == 33 && (b[0] == 2 || b[0] == 3) => {}
            _ => return bad(format!("issuer pubkey {issuer_pubkey:?} is not a 33-byte compressed public key in hex")),
        }
        Ok(Contract { domain, issuer_pubkey, name, precision, ticker, version })
    }

    /// The contract as JSON with sorted keys (its canonical form, which the hash commits to).
    pub fn json(&self) -> String {
        format!(
            "{{\"entity\":{{\"domain\":{}}},\"issuer_pubkey\":{},\"name\":{},\"precision\":{},\"ticker\":{},\"version\":{}}}",
            json_str(&self.domain),
            json_str(&self.issuer_pubkey),
            json_str(&self.name),
            self.precision,
            json_str(&self.ticker),
            self.version
        )
    }

    pub fn hash(&self) -> Hash {
        sha256(self.json().as_bytes())
    }
}

object!(contract, Contract);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_contract_new(domain: RustBuffer, issuer_pubkey: RustBuffer, name: RustBuffer, precision: u8, ticker: RustBuffer, version: u8, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let c = Contract::new(
            lift_string(domain),
            lift_string(issuer_pubkey),
            lift_string(name),
            precision,
            lift_string(ticker),
            version,
        )?;
        Ok(into_ptr(c))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_contract_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Contract>(ptr).json())))
}

// ---- ExternalUtxo ----

/// A utxo not of the wallet, spent with the secrets its owner gave.
#[derive(Clone)]
pub struct ExternalUtxo {
    pub txid: Hash,
    pub vout: u32,
    pub output: TxOutput,
    pub secrets: TxOutSecretsData,
    pub max_weight_to_satisfy: u32,
}

object!(externalutxo, ExternalUtxo);

fn external_utxo(txid: Hash, vout: u32, output: TxOutput, secrets: TxOutSecretsData, max_weight: u32) -> Res<ExternalUtxo> {
    if output.is_confidential() && (output.asset != secrets.asset || output.value != secrets.value || output.asset_bf != secrets.asset_bf || output.value_bf != secrets.value_bf) {
        return Err(LwkError::generic("the unblinded secrets do not open the external utxo"));
    }
    if !output.is_confidential() && (output.asset != secrets.asset || output.value != secrets.value) {
        return Err(LwkError::generic("the unblinded secrets do not match the explicit external utxo"));
    }
    Ok(ExternalUtxo { txid, vout, output, secrets, max_weight_to_satisfy: max_weight })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_externalutxo_new(vout: u32, tx: Ptr, unblinded: Ptr, max_weight_to_satisfy: u32, is_segwit: i8, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let tx = take::<Tx>(tx);
        let secrets = take::<TxOutSecretsData>(unblinded).as_ref().clone();
        if is_segwit == 0 {
            return Err(LwkError::generic("only segwit external utxos are supported"));
        }
        let output = tx
            .outputs
            .get(vout as usize)
            .ok_or_else(|| LwkError::generic(format!("the transaction has no output {vout}")))?
            .clone();
        Ok(into_ptr(external_utxo(tx.txid(), vout, output, secrets, max_weight_to_satisfy)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_externalutxo_from_unchecked_data(outpoint: Ptr, txout: Ptr, unblinded: Ptr, max_weight_to_satisfy: u32, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let op = *take::<OutPoint>(outpoint);
        let output = take::<TxOutput>(txout).as_ref().clone();
        let secrets = take::<TxOutSecretsData>(unblinded).as_ref().clone();
        Ok(into_ptr(external_utxo(op.txid, op.vout, output, secrets, max_weight_to_satisfy)?))
    })
}

// ---- IssuanceRequest / ReissuanceRequest ----

#[derive(Clone)]
pub struct IssuanceReq {
    pub asset_sats: u64,
    pub token_sats: u64,
    pub asset_outputs: Vec<(u64, Option<Address>)>,
    pub token_outputs: Vec<(u64, Option<Address>)>,
    pub contract: Option<Contract>,
    pub pin: Option<OutPoint>,
}

pub struct IssuanceRequest(pub Mutex<IssuanceReq>);

object!(issuancerequest, IssuanceRequest);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_issuancerequest_new(satoshi_asset: u64, satoshi_token: u64, status: *mut RustCallStatus) -> Ptr {
    crate::ffi::call_infallible(status, || {
        if satoshi_asset > MAX_MONEY || satoshi_token > MAX_MONEY {
            return Err(LwkError::generic(format!("invalid issuance amount: more than the maximum {MAX_MONEY}")));
        }
        if satoshi_asset == 0 && satoshi_token == 0 {
            return Err(LwkError::generic("invalid issuance: both the asset and the token amount are 0"));
        }
        Ok(into_ptr(IssuanceRequest(Mutex::new(IssuanceReq {
            asset_sats: satoshi_asset,
            token_sats: satoshi_token,
            asset_outputs: Vec::new(),
            token_outputs: Vec::new(),
            contract: None,
            pin: None,
        }))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuancerequest_add_asset_output(ptr: Ptr, satoshi: u64, address: RustBuffer, status: *mut RustCallStatus) {
    call(status, || {
        let r = take::<IssuanceRequest>(ptr);
        let a = lift_with(address, opt_address)?;
        lock(&r.0).asset_outputs.push((check_amount(satoshi)?, a));
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuancerequest_add_token_output(ptr: Ptr, satoshi: u64, address: RustBuffer, status: *mut RustCallStatus) {
    call(status, || {
        let r = take::<IssuanceRequest>(ptr);
        let a = lift_with(address, opt_address)?;
        lock(&r.0).token_outputs.push((check_amount(satoshi)?, a));
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuancerequest_contract(ptr: Ptr, contract: Ptr, status: *mut RustCallStatus) {
    call(status, || {
        let r = take::<IssuanceRequest>(ptr);
        let c = take::<Contract>(contract).as_ref().clone();
        lock(&r.0).contract = Some(c);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuancerequest_pin_input(ptr: Ptr, input: Ptr, status: *mut RustCallStatus) {
    call(status, || {
        let r = take::<IssuanceRequest>(ptr);
        lock(&r.0).pin = Some(*take::<OutPoint>(input));
        Ok(())
    })
}

#[derive(Clone)]
pub struct ReissuanceReq {
    pub asset: Hash,
    pub sats: u64,
    pub outputs: Vec<(u64, Option<Address>)>,
    pub issuance_tx: Option<Tx>,
    pub pin: Option<OutPoint>,
}

pub struct ReissuanceRequest(pub Mutex<ReissuanceReq>);

object!(reissuancerequest, ReissuanceRequest);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_reissuancerequest_new(asset_to_reissue: RustBuffer, satoshi_to_reissue: u64, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let asset = parse_asset(&lift_string(asset_to_reissue))?;
        Ok(into_ptr(ReissuanceRequest(Mutex::new(ReissuanceReq {
            asset,
            sats: check_amount(satoshi_to_reissue)?,
            outputs: Vec::new(),
            issuance_tx: None,
            pin: None,
        }))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_reissuancerequest_add_asset_output(ptr: Ptr, satoshi: u64, address: RustBuffer, status: *mut RustCallStatus) {
    call(status, || {
        let r = take::<ReissuanceRequest>(ptr);
        let a = lift_with(address, opt_address)?;
        lock(&r.0).outputs.push((check_amount(satoshi)?, a));
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_reissuancerequest_issuance_tx(ptr: Ptr, tx: Ptr, status: *mut RustCallStatus) {
    call(status, || {
        let r = take::<ReissuanceRequest>(ptr);
        lock(&r.0).issuance_tx = Some(take::<Tx>(tx).as_ref().clone());
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_reissuancerequest_pin_input(ptr: Ptr, input: Ptr, status: *mut RustCallStatus) {
    call(status, || {
        let r = take::<ReissuanceRequest>(ptr);
        lock(&r.0).pin = Some(*take::<OutPoint>(input));
        Ok(())
    })
}

// ---- LiquiDEX proposals ----

/// A maker's signed offer: one input (revealed) paired with one output, signed
/// SIGHASH_SINGLE|ANYONECANPAY.
pub struct UnvalidatedLiquidexProposal {
    pub pset: PsetData,
}

pub struct ValidatedLiquidexProposal {
    pub pset: PsetData,
    pub input: (Hash, u64),
    pub output: (Hash, u64),
}

pub struct AssetAmount {
    pub asset: Hash,
    pub amount: u64,
}

object!(unvalidatedliquidexproposal, UnvalidatedLiquidexProposal);
object!(validatedliquidexproposal, ValidatedLiquidexProposal);
object!(assetamount, AssetAmount);

impl UnvalidatedLiquidexProposal {
    /// Checks the shape and the maker's signature.
    pub fn from_pset(d: PsetData) -> Res<UnvalidatedLiquidexProposal> {
        let bad = |m: &str| Err(LwkError::generic(format!("invalid LiquiDEX proposal: {m}")));
        if d.inputs.len() != 1 || d.outputs.len() != 1 {
            return bad("it must have exactly one input and one output");
        }
        let inp = &d.inputs[0];
        if inp.sighash != SIGHASH_SINGLE_ACP {
            return bad("the input is not signed SIGHASH_SINGLE|ANYONECANPAY");
        }
        if inp.utxo.is_none() || inp.secrets.is_none() {
            return bad("the input's previous output and its unblinded values are missing");
        }
        if !inp.sigs.iter().any(|(pk, s)| d.sig_valid(0, pk, s)) {
            return bad("the input has no valid signature");
        }
        Ok(UnvalidatedLiquidexProposal { pset: d })
    }

    pub fn text(&self) -> String {
        format!("{{\"version\":1,\"pset\":{}}}", json_str(&self.pset.to_base64()))
    }

    pub fn parse(s: &str) -> Res<UnvalidatedLiquidexProposal> {
        let s = s.trim();
        let b64 = if s.starts_with('{') {
            let i = s.find("\"pset\"").ok_or_else(|| LwkError::generic("invalid LiquiDEX proposal: no \"pset\" field"))?;
            let rest = s[i + 6..].trim_start().strip_prefix(':').map(str::trim_start).unwrap_or("");
            let rest = rest.strip_prefix('"').ok_or_else(|| LwkError::generic("invalid LiquiDEX proposal: \"pset\" is not a string"))?;
            let end = rest.find('"').ok_or_else(|| LwkError::generic("invalid LiquiDEX proposal: unterminated string"))?;
            rest[..end].to_string()
        } else {
            s.to_string()
        };
        if base64_decode(&b64).is_none() {
            return Err(LwkError::generic("invalid LiquiDEX proposal: the pset is not base64"));
        }
        UnvalidatedLiquidexProposal::from_pset(PsetData::parse(&b64)?)
    }

    /// Checks the revealed values against the spent output (as the PSET states it).
    fn validated(&self) -> Res<ValidatedLiquidexProposal> {
        let inp = &self.pset.inputs[0];
        let (u, s) = (inp.utxo.as_ref().unwrap(), inp.secrets.as_ref().unwrap());
        let opens = if u.is_confidential() {
            u.asset == s.asset && u.value == s.value && u.asset_bf == s.asset_bf && u.value_bf == s.value_bf
        } else {
            u.asset == s.asset && u.value == s.value
        };
        if !opens {
            return Err(LwkError::generic("invalid LiquiDEX proposal: the revealed input values do not open its output"));
        }
        let o = &self.pset.outputs[0].output;
        Ok(ValidatedLiquidexProposal { pset: self.pset.clone(), input: (s.asset, s.value), output: (o.asset, o.value) })
    }
}

impl ValidatedLiquidexProposal {
    pub fn text(&self) -> String {
        format!(
            "{{\"version\":1,\"input\":{{\"asset\":\"{}\",\"satoshi\":{}}},\"output\":{{\"asset\":\"{}\",\"satoshi\":{}}},\"pset\":{}}}",
            hex_encode(&self.input.0),
            self.input.1,
            hex_encode(&self.output.0),
            self.output.1,
            json_str(&self.pset.to_base64())
        )
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_new(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(UnvalidatedLiquidexProposal::parse(&lift_string(s))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_from_pset(pset: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(UnvalidatedLiquidexProposal::from_pset(take::<Pset>(pset).data.clone())?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_unvalidatedliquidexproposal_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<UnvalidatedLiquidexProposal>(ptr).text())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_unvalidatedliquidexproposal_needed_tx(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(crate::tx::txid_ptr(take::<UnvalidatedLiquidexProposal>(ptr).pset.inputs[0].txid)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_unvalidatedliquidexproposal_insecure_validate(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<UnvalidatedLiquidexProposal>(ptr).validated()?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_unvalidatedliquidexproposal_validate(ptr: Ptr, previous_tx: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let p = take::<UnvalidatedLiquidexProposal>(ptr);
        let tx = take::<Tx>(previous_tx);
        let inp = &p.pset.inputs[0];
        if tx.txid() != inp.txid {
            return Err(LwkError::generic(format!(
                "the transaction {} is not the one the proposal spends ({})",
                hex_encode(&tx.txid()),
                hex_encode(&inp.txid)
            )));
        }
        if tx.outputs.get(inp.vout as usize) != inp.utxo.as_ref() {
            return Err(LwkError::generic("invalid LiquiDEX proposal: its input differs from the transaction's output"));
        }
        Ok(into_ptr(p.validated()?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_validatedliquidexproposal_input(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let p = take::<ValidatedLiquidexProposal>(ptr);
        Ok(into_ptr(AssetAmount { asset: p.input.0, amount: p.input.1 }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_validatedliquidexproposal_output(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let p = take::<ValidatedLiquidexProposal>(ptr);
        Ok(into_ptr(AssetAmount { asset: p.output.0, amount: p.output.1 }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_validatedliquidexproposal_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<ValidatedLiquidexProposal>(ptr).text())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_assetamount_amount(ptr: Ptr, status: *mut RustCallStatus) -> u64 {
    call(status, || Ok(take::<AssetAmount>(ptr).amount))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_assetamount_asset(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<AssetAmount>(ptr).asset))))
}

// ---- TxBuilder ----

/// An output the caller asked for.
#[derive(Clone)]
struct Wanted {
    script: Vec<u8>,
    asset: Hash,
    value: u64,
    blinding_pubkey: Option<[u8; 33]>,
}

#[derive(Clone)]
pub struct BuilderState {
    recipients: Vec<Wanted>,
    fee_rate: f32,
    drain_lbtc: bool,
    drain_to: Option<(Vec<u8>, Option<[u8; 33]>)>,
    external: Vec<ExternalUtxo>,
    wallet_utxos: Option<Vec<OutPoint>>,
    inputs_order: Option<Vec<OutPoint>>,
    input_rangeproofs: bool,
    issuances: Vec<IssuanceReq>,
    reissuances: Vec<ReissuanceReq>,
    make: Option<(OutPoint, Address, u64, Hash)>,
    take: Vec<PsetData>,
}

pub struct TxBuilder {
    pub network: Network,
    pub state: Mutex<BuilderState>,
}

object!(txbuilder, TxBuilder);

impl TxBuilder {
    pub fn new(network: Network) -> TxBuilder {
        TxBuilder {
            network,
            state: Mutex::new(BuilderState {
                recipients: Vec::new(),
                fee_rate: DEFAULT_FEE_RATE,
                drain_lbtc: false,
                drain_to: None,
                external: Vec::new(),
                wallet_utxos: None,
                inputs_order: None,
                input_rangeproofs: false,
                issuances: Vec::new(),
                reissuances: Vec::new(),
                make: None,
                take: Vec::new(),
            }),
        }
    }

    fn check_network(&self, a: &Address) -> Res<()> {
        if a.network.kind != self.network.kind {
            return Err(LwkError::generic(format!("address {a} is not of the network {}", self.network.name())));
        }
        Ok(())
    }

    fn recipient(&self, a: &Address, sats: u64, asset: Hash, explicit: bool) -> Res<()> {
        self.check_network(a)?;
        let w = Wanted {
            script: a.script.clone(),
            asset,
            value: check_amount(sats)?,
            blinding_pubkey: if explicit { None } else { a.blinding_pubkey },
        };
        lock(&self.state).recipients.push(w);
        Ok(())
    }
}

fn builder_call(ptr: Ptr, status: *mut RustCallStatus, f: impl FnOnce(&TxBuilder) -> Res<()>) {
    call(status, || f(&take::<TxBuilder>(ptr)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_txbuilder_new(network: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(TxBuilder::new(take::<Network>(network).as_ref().clone()))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_add_lbtc_recipient(ptr: Ptr, address: Ptr, satoshi: u64, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| b.recipient(&take::<Address>(address), satoshi, b.network.policy_asset, false))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_add_recipient(ptr: Ptr, address: Ptr, satoshi: u64, asset: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let a = take::<Address>(address);
        b.recipient(&a, satoshi, parse_asset(&lift_string(asset))?, false)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_add_explicit_recipient(ptr: Ptr, address: Ptr, satoshi: u64, asset: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let a = take::<Address>(address);
        b.recipient(&a, satoshi, parse_asset(&lift_string(asset))?, true)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_add_burn(ptr: Ptr, satoshi: u64, asset: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let asset = parse_asset(&lift_string(asset))?;
        let w = Wanted { script: vec![OP_RETURN], asset, value: check_amount(satoshi)?, blinding_pubkey: None };
        lock(&b.state).recipients.push(w);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_add_op_return(ptr: Ptr, data: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let data = lift_with(data, |r| r.bytes())?;
        if data.len() > 80 {
            return Err(LwkError::generic(format!("OP_RETURN data is {} bytes, at most 80 are allowed", data.len())));
        }
        let mut script = vec![OP_RETURN];
        crate::script::push_slice(&mut script, &data);
        let w = Wanted { script, asset: b.network.policy_asset, value: 0, blinding_pubkey: None };
        lock(&b.state).recipients.push(w);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_drain_lbtc_wallet(ptr: Ptr, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        lock(&b.state).drain_lbtc = true;
        Ok(())
    })
}

fn drain_to(b: &TxBuilder, a: &Address, explicit: bool) -> Res<()> {
    b.check_network(a)?;
    let mut st = lock(&b.state);
    st.drain_lbtc = true;
    st.drain_to = Some((a.script.clone(), if explicit { None } else { a.blinding_pubkey }));
    Ok(())
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_drain_lbtc_to(ptr: Ptr, address: Ptr, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| drain_to(b, &take::<Address>(address), false))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_drain_lbtc_to_explicit(ptr: Ptr, address: Ptr, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| drain_to(b, &take::<Address>(address), true))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_fee_rate(ptr: Ptr, rate: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let rate = lift_with(rate, |r| r.option(|r| r.f32()))?.unwrap_or(DEFAULT_FEE_RATE);
        if !rate.is_finite() || rate < 0.0 {
            return Err(LwkError::generic(format!("invalid fee rate {rate}")));
        }
        lock(&b.state).fee_rate = rate;
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_add_external_utxos(ptr: Ptr, utxos: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let v = lift_with(utxos, |r| r.seq(|r| Ok(take::<ExternalUtxo>(r.ptr()?).as_ref().clone())))?;
        lock(&b.state).external.extend(v);
        Ok(())
    })
}

fn outpoints(buf: RustBuffer) -> Res<Vec<OutPoint>> {
    lift_with(buf, |r| r.seq(|r| Ok(*take::<OutPoint>(r.ptr()?))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_set_wallet_utxos(ptr: Ptr, utxos: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        lock(&b.state).wallet_utxos = Some(outpoints(utxos)?);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_set_inputs_order(ptr: Ptr, inputs_order: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        lock(&b.state).inputs_order = Some(outpoints(inputs_order)?);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_add_input_rangeproofs(ptr: Ptr, add_rangeproofs: i8, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        lock(&b.state).input_rangeproofs = add_rangeproofs != 0;
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_add_issuance(ptr: Ptr, request: Ptr, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let r = lock(&take::<IssuanceRequest>(request).0).clone();
        lock(&b.state).issuances.push(r);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_add_reissuance(ptr: Ptr, request: Ptr, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let r = lock(&take::<ReissuanceRequest>(request).0).clone();
        lock(&b.state).reissuances.push(r);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_issue_asset(ptr: Ptr, asset_sats: u64, asset_receiver: RustBuffer, token_sats: u64, token_receiver: RustBuffer, contract: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let ar = lift_with(asset_receiver, opt_address)?;
        let tr = lift_with(token_receiver, opt_address)?;
        let c = lift_with(contract, |r| r.option(|r| Ok(take::<Contract>(r.ptr()?).as_ref().clone())))?;
        if asset_sats > MAX_MONEY || token_sats > MAX_MONEY {
            return Err(LwkError::generic(format!("invalid issuance amount: more than the maximum {MAX_MONEY}")));
        }
        if asset_sats == 0 && token_sats == 0 {
            return Err(LwkError::generic("invalid issuance: both the asset and the token amount are 0"));
        }
        for a in ar.iter().chain(tr.iter()) {
            b.check_network(a)?;
        }
        let req = IssuanceReq {
            asset_sats,
            token_sats,
            asset_outputs: if asset_sats > 0 { vec![(asset_sats, ar)] } else { vec![] },
            token_outputs: if token_sats > 0 { vec![(token_sats, tr)] } else { vec![] },
            contract: c,
            pin: None,
        };
        lock(&b.state).issuances.push(req);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_reissue_asset(ptr: Ptr, asset_to_reissue: RustBuffer, satoshi_to_reissue: u64, asset_receiver: RustBuffer, issuance_tx: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let asset = parse_asset(&lift_string(asset_to_reissue))?;
        let ar = lift_with(asset_receiver, opt_address)?;
        let tx = lift_with(issuance_tx, |r| r.option(|r| Ok(take::<Tx>(r.ptr()?).as_ref().clone())))?;
        if let Some(a) = &ar {
            b.check_network(a)?;
        }
        let sats = check_amount(satoshi_to_reissue)?;
        let req = ReissuanceReq { asset, sats, outputs: vec![(sats, ar)], issuance_tx: tx, pin: None };
        lock(&b.state).reissuances.push(req);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_liquidex_make(ptr: Ptr, utxo: Ptr, address: Ptr, amount: u64, asset: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let op = *take::<OutPoint>(utxo);
        let a = take::<Address>(address).as_ref().clone();
        let asset = parse_asset(&lift_string(asset))?;
        b.check_network(&a)?;
        lock(&b.state).make = Some((op, a, check_amount(amount)?, asset));
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_liquidex_take(ptr: Ptr, proposals: RustBuffer, status: *mut RustCallStatus) {
    builder_call(ptr, status, |b| {
        let v = lift_with(proposals, |r| r.seq(|r| Ok(take::<ValidatedLiquidexProposal>(r.ptr()?).pset.clone())))?;
        if v.is_empty() {
            return Err(LwkError::generic("no LiquiDEX proposal to take"));
        }
        lock(&b.state).take.extend(v);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let b = take::<TxBuilder>(ptr);
        let st = lock(&b.state);
        Ok(lower_string(format!(
            "TxBuilder {{ network: {}, recipients: {}, fee_rate: {}, drain_lbtc: {}, external_utxos: {}, issuances: {}, reissuances: {}, liquidex_make: {}, liquidex_take: {}, input_rangeproofs: {} }}",
            b.network.name(),
            st.recipients.len(),
            st.fee_rate,
            st.drain_lbtc,
            st.external.len(),
            st.issuances.len(),
            st.reissuances.len(),
            st.make.is_some(),
            st.take.len(),
            st.input_rangeproofs
        )))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_finish(ptr: Ptr, wollet: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let b = take::<TxBuilder>(ptr);
        let w = take::<Wollet>(wollet);
        Ok(into_ptr(Pset { data: b.finish(&w)? }))
    })
}

// ---- building ----

/// An input of the transaction being built, with what it holds.
#[derive(Clone)]
struct Input {
    p: PsetIn,
    asset: Hash,
    value: u64,
    /// Bytes of the witness that will satisfy it (for the fee).
    witness: Vec<Vec<u8>>,
}

fn op_eq(p: &PsetIn, o: &OutPoint) -> bool {
    p.txid == o.txid && p.vout == o.vout
}

fn secrets_of(s: &TxOutSecretsData) -> Secrets {
    Secrets { asset: s.asset, value: s.value, asset_bf: s.asset_bf, value_bf: s.value_bf }
}

impl TxBuilder {
    /// The witness a wallet input will have once signed (same sizes as the real one).
    fn wallet_witness(w: &Wollet) -> Vec<Vec<u8>> {
        let d = &w.descriptor;
        if d.keys.len() > 1 || d.threshold > 1 {
            let mut wit = vec![Vec::new()];
            wit.extend((0..d.threshold).map(|_| vec![0u8; 33]));
            wit.push(vec![0u8; 3 + 34 * d.keys.len()]);
            wit
        } else {
            vec![vec![0u8; 33], vec![0u8; 33]]
        }
    }

    fn wallet_input(w: &Wollet, u: &Utxo) -> Input {
        let mut p = PsetIn::new(u.txid, u.vout);
        p.utxo = Some(u.output.clone());
        p.secrets = Some(secrets_of(&u.secrets));
        Input { p, asset: u.secrets.asset, value: u.secrets.value, witness: Self::wallet_witness(w) }
    }

    pub fn finish(&self, w: &Wollet) -> Res<PsetData> {
        let st = lock(&self.state).clone();
        if w.network != self.network {
            return Err(LwkError::generic(format!(
                "the wallet is on {} and the builder on {}",
                w.network.name(),
                self.network.name()
            )));
        }
        if let Some(m) = &st.make {
            return self.make(w, m);
        }
        let policy = self.network.policy_asset;
        let all_utxos = w.utxos();
        let mut candidates: Vec<Utxo> = all_utxos.clone();
        let mut inputs: Vec<Input> = Vec::new();
        let mut fixed: Vec<PsetOut> = Vec::new();

        // LiquiDEX proposals taken: their input/output pairs come first, at the same indices.
        for d in &st.take {
            let mut p = d.inputs[0].clone();
            p.final_witness = None;
            let s = p.secrets.clone().ok_or_else(|| LwkError::generic("LiquiDEX proposal without input values"))?;
            inputs.push(Input { p, asset: s.asset, value: s.value, witness: vec![vec![0u8; 33], vec![0u8; 33]] });
            fixed.push(d.outputs[0].clone());
        }
        for e in &st.external {
            let mut p = PsetIn::new(e.txid, e.vout);
            p.utxo = Some(e.output.clone());
            p.secrets = Some(secrets_of(&e.secrets));
            let wit = vec![vec![0u8; (e.max_weight_to_satisfy as usize).saturating_sub(2)]];
            inputs.push(Input { p, asset: e.secrets.asset, value: e.secrets.value, witness: wit });
        }
        if let Some(sel) = &st.wallet_utxos {
            for o in sel {
                let u = all_utxos
                    .iter()
                    .find(|u| u.txid == o.txid && u.vout == o.vout)
                    .ok_or_else(|| LwkError::generic(format!("{o} is not an unspent output of the wallet")))?;
                if !inputs.iter().any(|i| op_eq(&i.p, o)) {
                    inputs.push(Self::wallet_input(w, u));
                }
            }
            candidates.clear();
        }
        candidates.retain(|u| !inputs.iter().any(|i| i.p.txid == u.txid && i.p.vout == u.vout));
        // Largest first, then by outpoint, so the choice is the same for the same wallet.
        candidates.sort_by(|a, b| b.secrets.value.cmp(&a.secrets.value).then(a.txid.cmp(&b.txid)).then(a.vout.cmp(&b.vout)));

        let internal = w.descriptor.address(1, w.next_index(1), &self.network);
        let wallet_dest = |a: &Option<Address>| match a {
            Some(a) => (a.script.clone(), a.blinding_pubkey),
            None => (internal.script.clone(), internal.blinding_pubkey),
        };
        for r in &st.recipients {
            fixed.push(out(r.script.clone(), r.asset, r.value, r.blinding_pubkey));
        }

        // Reissuances: the token utxo is spent (and returned as change) with the reissuance on it.
        let mut reissue_on: Vec<(OutPoint, IssuanceInput)> = Vec::new();
        let mut issued_outputs: Vec<PsetOut> = Vec::new();
        for r in &st.reissuances {
            let (entropy, token) = find_issuance(w, r)?;
            let pick = |u: &&Utxo| u.secrets.asset == token && r.pin.map_or(true, |p| p.txid == u.txid && p.vout == u.vout);
            let tok_in = inputs.iter().find(|i| i.asset == token && r.pin.map_or(true, |p| op_eq(&i.p, &p))).map(|i| OutPoint { txid: i.p.txid, vout: i.p.vout });
            let op = match tok_in {
                Some(op) => op,
                None => {
                    let u = candidates.iter().find(pick).or_else(|| all_utxos.iter().find(pick)).cloned().ok_or_else(|| {
                        LwkError::generic(format!("the wallet does not own the reissuance token of asset {}", hex_encode(&r.asset)))
                    })?;
                    candidates.retain(|c| !(c.txid == u.txid && c.vout == u.vout));
                    inputs.push(Self::wallet_input(w, &u));
                    OutPoint { txid: u.txid, vout: u.vout }
                }
            };
            if reissue_on.iter().any(|(o, _)| *o == op) {
                return Err(LwkError::generic("two reissuances on the same token input"));
            }
            let inp = inputs.iter().find(|i| op_eq(&i.p, &op)).unwrap();
            let nonce = match inp.p.secrets.as_ref().map(|s| s.asset_bf) {
                Some(abf) if abf != ZERO => abf,
                _ => token,
            };
            reissue_on.push((op, IssuanceInput { nonce, entropy, amount: r.sats, token_amount: 0 }));
            let mut left = r.sats;
            for (sats, a) in &r.outputs {
                let (script, bk) = wallet_dest(a);
                left = left.checked_sub(*sats).ok_or_else(|| LwkError::generic("the reissuance outputs are more than the reissued amount"))?;
                issued_outputs.push(out(script, r.asset, *sats, bk));
            }
            if left > 0 {
                let (script, bk) = wallet_dest(&None);
                issued_outputs.push(out(script, r.asset, left, bk));
            }
        }

        // Non-policy assets: pick utxos until each need is covered.
        let mut need: BTreeMap<Hash, u128> = BTreeMap::new();
        for o in &fixed {
            *need.entry(o.output.asset).or_default() += o.output.value as u128;
        }
        let have = |inputs: &[Input], a: &Hash| inputs.iter().filter(|i| i.asset == *a).map(|i| i.value as u128).sum::<u128>();
        for (a, n) in need.clone() {
            if a == policy {
                continue;
            }
            while have(&inputs, &a) < n {
                let Some(k) = candidates.iter().position(|u| u.secrets.asset == a) else {
                    return Err(insufficient(&a, n, have(&inputs, &a)));
                };
                inputs.push(Self::wallet_input(w, &candidates.remove(k)));
            }
        }
        if st.drain_lbtc {
            while let Some(k) = candidates.iter().position(|u| u.secrets.asset == policy) {
                inputs.push(Self::wallet_input(w, &candidates.remove(k)));
            }
        }
        let n_issuances = st.issuances.len();
        let pins: Vec<OutPoint> = st.issuances.iter().filter_map(|r| r.pin).collect();
        for p in &pins {
            if !inputs.iter().any(|i| op_eq(&i.p, p)) {
                let k = candidates
                    .iter()
                    .position(|u| u.txid == p.txid && u.vout == p.vout)
                    .ok_or_else(|| LwkError::generic(format!("pinned input {p} is not an unspent output of the wallet")))?;
                inputs.push(Self::wallet_input(w, &candidates.remove(k)));
            }
        }

        // Policy asset and fee: add utxos until the amounts and the fee are covered.
        let rate = st.fee_rate as f64;
        loop {
            let has_policy = inputs.iter().any(|i| i.asset == policy);
            let free = inputs.iter().filter(|i| !reissue_on.iter().any(|(o, _)| op_eq(&i.p, o))).count();
            if !has_policy || free < n_issuances {
                match candidates.iter().position(|u| u.secrets.asset == policy) {
                    Some(k) => {
                        inputs.push(Self::wallet_input(w, &candidates.remove(k)));
                        continue;
                    }
                    None if !has_policy => {
                        return Err(insufficient(&policy, need.get(&policy).copied().unwrap_or(0) + 1, 0))
                    }
                    None => return Err(LwkError::generic("not enough wallet utxos to carry the issuances")),
                }
            }
            // First at fee 0 to measure the size, then with the fee it gives.
            let sized = self.draft(w, &st, &inputs, &fixed, &issued_outputs, &reissue_on, &internal, 0).and_then(|(d, wits)| {
                let mut tx = d.to_tx(false).map_err(|_| Short(policy, 0, 0))?;
                for (i, wit) in tx.inputs.iter_mut().zip(wits) {
                    i.witness = wit;
                }
                let fee = ((rate * tx.vsize() as f64) / 1000.0).ceil() as u64;
                self.draft(w, &st, &inputs, &fixed, &issued_outputs, &reissue_on, &internal, fee)
            });
            match sized {
                Ok((d, _)) => return Ok(add_details(w, &d)),
                Err(Short(a, n, h)) => match candidates.iter().position(|u| u.secrets.asset == policy) {
                    Some(k) if a == policy && !st.drain_lbtc => inputs.push(Self::wallet_input(w, &candidates.remove(k))),
                    _ => return Err(insufficient(&a, n, h)),
                },
            }
        }
    }

    /// The transaction with the given inputs and fee: issuances on their inputs, the fixed and
    /// issued outputs, change (or the drain output) and the fee output. `Short` when an asset
    /// lacks funds (with fee 0 it never lacks policy funds, it is the size estimate).
    #[allow(clippy::too_many_arguments)]
    fn draft(
        &self,
        w: &Wollet,
        st: &BuilderState,
        inputs: &[Input],
        fixed: &[PsetOut],
        reissued: &[PsetOut],
        reissue_on: &[(OutPoint, IssuanceInput)],
        internal: &Address,
        fee: u64,
    ) -> Result<(PsetData, Vec<Vec<Vec<u8>>>), Short> {
        let policy = self.network.policy_asset;
        let mut ins: Vec<Input> = inputs.to_vec();
        if let Some(order) = &st.inputs_order {
            let pos = |i: &Input| order.iter().position(|o| op_eq(&i.p, o)).unwrap_or(usize::MAX);
            ins.sort_by_key(pos);
        }
        for (o, iss) in reissue_on {
            if let Some(i) = ins.iter_mut().find(|i| op_eq(&i.p, o)) {
                i.p.issuance = Some(iss.clone());
            }
        }
        let mut outputs: Vec<PsetOut> = fixed.to_vec();
        outputs.extend(reissued.iter().cloned());
        let wallet_dest = |a: &Option<Address>| match a {
            Some(a) => (a.script.clone(), a.blinding_pubkey),
            None => (internal.script.clone(), internal.blinding_pubkey),
        };
        // New issuances: on a pinned input or the first free ones.
        for r in &st.issuances {
            let k = match r.pin {
                Some(p) => ins.iter().position(|i| op_eq(&i.p, &p)),
                None => ins.iter().position(|i| i.p.issuance.is_none()),
            };
            let Some(k) = k.filter(|k| ins[*k].p.issuance.is_none()) else { return Err(Short(policy, 1, 0)) };
            let contract_hash = r.contract.as_ref().map_or(ZERO, |c| c.hash());
            let iss = IssuanceInput { nonce: ZERO, entropy: contract_hash, amount: r.asset_sats, token_amount: r.token_sats };
            ins[k].p.issuance = Some(iss);
            let (asset, token) = TxInput { issuance: ins[k].p.issuance.clone(), ..TxInput::new(ins[k].p.txid, ins[k].p.vout) }.issued_ids().unwrap();
            for (id, total, outs) in [(asset, r.asset_sats, &r.asset_outputs), (token, r.token_sats, &r.token_outputs)] {
                let mut left = total;
                for (sats, a) in outs {
                    let (script, bk) = wallet_dest(a);
                    left = match left.checked_sub(*sats) {
                        Some(l) => l,
                        None => return Err(Short(id, *sats as u128, left as u128)),
                    };
                    outputs.push(out(script, id, *sats, bk));
                }
                if left > 0 {
                    let (script, bk) = wallet_dest(&None);
                    outputs.push(out(script, id, left, bk));
                }
            }
        }
        // Change per asset (issued amounts are already all placed, so only inputs count).
        let mut bal: BTreeMap<Hash, i128> = BTreeMap::new();
        for i in &ins {
            *bal.entry(i.asset).or_default() += i.value as i128;
        }
        for o in fixed {
            *bal.entry(o.output.asset).or_default() -= o.output.value as i128;
        }
        *bal.entry(policy).or_default() -= fee as i128;
        for (a, v) in &bal {
            if *v < 0 {
                let n: i128 = ins.iter().filter(|i| i.asset == *a).map(|i| i.value as i128).sum::<i128>() - v;
                return Err(Short(*a, n as u128, (n + v) as u128));
            }
        }
        for (a, v) in &bal {
            if *a == policy || *v == 0 {
                continue;
            }
            outputs.push(out(internal.script.clone(), *a, *v as u64, internal.blinding_pubkey));
        }
        let left = bal[&policy] as u64;
        match &st.drain_to {
            Some((script, bk)) => {
                if fee > 0 && left == 0 {
                    let n = ins.iter().filter(|i| i.asset == policy).map(|i| i.value as u128).sum::<u128>() + 1;
                    return Err(Short(policy, n, n - 1));
                }
                outputs.push(out(script.clone(), policy, left, *bk));
            }
            None if left > 0 || fee == 0 => outputs.push(out(internal.script.clone(), policy, left, internal.blinding_pubkey)),
            None => {}
        }
        outputs.push(out(Vec::new(), policy, fee, None));

        // Blind the outputs to confidential addresses, from the wallet's first input.
        let blinder = ins.iter().position(|i| i.p.utxo.as_ref().map_or(false, |u| w.owned_script(&u.script).is_some()));
        let seed: Vec<u8> = ins.iter().flat_map(|i| [&i.p.txid[..], &i.p.vout.to_be_bytes()].concat()).collect();
        for (k, o) in outputs.iter_mut().enumerate() {
            if let (Some(pk), true) = (o.output.blinding_pubkey, o.output.asset_bf == ZERO) {
                let (abf, vbf) = blinding_factors(&[&seed[..], &(k as u32).to_be_bytes(), &pk].concat());
                o.output.asset_bf = abf;
                o.output.value_bf = vbf;
                o.blinder_index = Some(blinder.unwrap_or(0) as u32);
            }
        }
        let d = PsetData { version: 2, locktime: 0, inputs: ins.iter().map(|i| i.p.clone()).collect(), outputs };
        Ok((d, ins.into_iter().map(|i| i.witness).collect()))
    }

    /// LiquiDEX maker: the utxo alone, paired with the output asked in exchange, to be signed
    /// SIGHASH_SINGLE|ANYONECANPAY.
    fn make(&self, w: &Wollet, m: &(OutPoint, Address, u64, Hash)) -> Res<PsetData> {
        let (op, addr, amount, asset) = m;
        let u = w
            .utxos()
            .into_iter()
            .find(|u| u.txid == op.txid && u.vout == op.vout)
            .ok_or_else(|| LwkError::generic(format!("{op} is not an unspent output of the wallet")))?;
        let mut p = Self::wallet_input(w, &u).p;
        p.sighash = SIGHASH_SINGLE_ACP;
        let mut o = out(addr.script.clone(), *asset, *amount, addr.blinding_pubkey);
        if let Some(pk) = addr.blinding_pubkey {
            let (abf, vbf) = blinding_factors(&[&op.txid[..], &op.vout.to_be_bytes(), &pk].concat());
            o.output.asset_bf = abf;
            o.output.value_bf = vbf;
            o.blinder_index = Some(0);
        }
        let d = PsetData { version: 2, locktime: 0, inputs: vec![p], outputs: vec![o] };
        Ok(add_details(w, &d))
    }
}

/// An asset lacks funds: (asset, needed, available).
struct Short(Hash, u128, u128);

impl From<Short> for LwkError {
    fn from(s: Short) -> LwkError {
        insufficient(&s.0, s.1, s.2)
    }
}

fn out(script: Vec<u8>, asset: Hash, value: u64, blinding_pubkey: Option<[u8; 33]>) -> PsetOut {
    PsetOut {
        output: TxOutput { script, asset, value, blinding_pubkey, asset_bf: ZERO, value_bf: ZERO },
        blinder_index: None,
        derivations: Vec::new(),
    }
}

/// (asset entropy, token id) of the asset to reissue, from the given issuance transaction or the
/// wallet's transactions.
fn find_issuance(w: &Wollet, r: &ReissuanceReq) -> Res<(Hash, Hash)> {
    let mut txs: Vec<Tx> = r.issuance_tx.iter().cloned().collect();
    if txs.is_empty() {
        txs = w.all_txs().into_iter().map(|(t, _)| t).collect();
    }
    for t in &txs {
        for i in &t.inputs {
            if let Some((entropy, _)) = i.issuance_entropy() {
                let (a, tok) = i.issued_ids().unwrap();
                if a == r.asset {
                    return Ok((entropy, tok));
                }
            }
        }
    }
    Err(LwkError::generic(format!(
        "the issuance of asset {} is not known: pass its issuance transaction",
        hex_encode(&r.asset)
    )))
}
