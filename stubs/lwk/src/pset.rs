// Stand-in for the native `lwk` library: PSET (a transaction being built, with per-input and
// per-output signing data), its text form, signing, finalization and the wallet's view of it
// (PsetDetails, PsetBalance, PsetSignatures, Recipient, Issuance, OutputDetails).
//
// A Pset's text form is base64 of b"pset\xff" followed by the encoding in `PsetData::encode`.
// The sighash of input i with SIGHASH_ALL is sha256(unsigned tx encoding || i); with
// SIGHASH_SINGLE|ANYONECANPAY (LiquiDEX) it covers only input i and output i. A signature is
// keys::sign_hash(pubkey, sighash) followed by the sighash type byte.
use crate::address::Address;
use crate::buf::{lift_string, lower_string, lower_with, opt_hex, opt_u64, strings, Reader, Writer};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::keys;

use crate::obj::{arc_into_ptr, into_ptr, take, Ptr};
use crate::script::Script;
use crate::sha256::{hex_encode, sha256};
use crate::signer::Signer;
use crate::tx::{asset_id, issuance_entropy, token_id, txid_ptr, Hash, IssuanceInput, Tx, TxInput, TxOutput, ZERO};
use crate::descriptor::DescKind;
use crate::wollet::Wollet;
use std::collections::BTreeMap;
use std::sync::Arc;

pub const SIGHASH_ALL: u32 = 1;
pub const SIGHASH_SINGLE_ACP: u32 = 0x83;
const MAGIC: &[u8] = b"pset\xff";

/// A key that can sign an input or owns an output: pubkey, master fingerprint, full path.
#[derive(Clone, PartialEq)]
pub struct Derivation {
    pub pubkey: [u8; 33],
    pub fingerprint: [u8; 4],
    pub path: Vec<u32>,
}

impl Derivation {
    /// Key origin text, e.g. "[1a2b3c4d/84'/1'/0'/0/3]".
    pub fn origin(&self) -> String {
        let mut s = format!("[{}", hex_encode(&self.fingerprint));
        for c in &self.path {
            if c & keys::HARDENED != 0 {
                s.push_str(&format!("/{}'", c & 0x7fff_ffff));
            } else {
                s.push_str(&format!("/{c}"));
            }
        }
        s.push(']');
        s
    }
}

/// The unblinded data of an output: asset, value and blinding factors (zero when explicit).
#[derive(Clone, PartialEq)]
pub struct Secrets {
    pub asset: Hash,
    pub value: u64,
    pub asset_bf: Hash,
    pub value_bf: Hash,
}

#[derive(Clone)]
pub struct PsetIn {
    pub txid: Hash,
    pub vout: u32,
    pub sequence: u32,
    pub issuance: Option<IssuanceInput>,
    /// The output being spent and what it holds.
    pub utxo: Option<TxOutput>,
    pub secrets: Option<Secrets>,
    pub derivations: Vec<Derivation>,
    pub sigs: Vec<([u8; 33], Vec<u8>)>,
    pub sighash: u32,
    /// For multisig inputs: OP_k <keys> OP_n OP_CHECKMULTISIG.
    pub witness_script: Option<Vec<u8>>,
    /// For P2SH-wrapped inputs: the segwit script inside.
    pub redeem_script: Option<Vec<u8>>,
    pub final_witness: Option<Vec<Vec<u8>>>,
}

impl PsetIn {
    pub fn new(txid: Hash, vout: u32) -> PsetIn {
        PsetIn {
            txid,
            vout,
            sequence: 0xffff_fffd,
            issuance: None,
            utxo: None,
            secrets: None,
            derivations: Vec::new(),
            sigs: Vec::new(),
            sighash: SIGHASH_ALL,
            witness_script: None,
            redeem_script: None,
            final_witness: None,
        }
    }

    /// Asset and value of the spent output, when known.
    pub fn asset_value(&self) -> Option<(Hash, u64)> {
        if let Some(s) = &self.secrets {
            return Some((s.asset, s.value));
        }
        self.utxo.as_ref().filter(|u| u.blinding_pubkey.is_none()).map(|u| (u.asset, u.value))
    }
}

#[derive(Clone)]
pub struct PsetOut {
    pub output: TxOutput,
    pub blinder_index: Option<u32>,
    pub derivations: Vec<Derivation>,
}

#[derive(Clone)]
pub struct PsetData {
    pub version: u32,
    pub locktime: u32,
    pub inputs: Vec<PsetIn>,
    pub outputs: Vec<PsetOut>,
}

/// The object behind `Pset`: immutable, every operation returns a new one.
pub struct Pset {
    pub data: PsetData,
}

object!(pset, Pset);

// ---- encoding ----

fn put_raw(w: &mut Writer, b: &[u8]) {
    w.buf.extend_from_slice(b);
}

fn get_arr<const N: usize>(r: &mut Reader) -> Res<[u8; N]> {
    Ok(r.take(N)?.try_into().unwrap())
}

pub fn write_txout(w: &mut Writer, o: &TxOutput) {
    w.bytes(&o.script);
    put_raw(w, &o.asset);
    w.u64(o.value);
    w.option(o.blinding_pubkey.as_ref(), |w, p| put_raw(w, p));
    put_raw(w, &o.asset_bf);
    put_raw(w, &o.value_bf);
}

pub fn read_txout(r: &mut Reader) -> Res<TxOutput> {
    Ok(TxOutput {
        script: r.bytes()?,
        asset: get_arr(r)?,
        value: r.u64()?,
        blinding_pubkey: r.option(|r| get_arr(r))?,
        asset_bf: get_arr(r)?,
        value_bf: get_arr(r)?,
    })
}

fn write_issuance(w: &mut Writer, i: &IssuanceInput) {
    put_raw(w, &i.nonce);
    put_raw(w, &i.entropy);
    w.u64(i.amount);
    w.u64(i.token_amount);
}

fn read_issuance(r: &mut Reader) -> Res<IssuanceInput> {
    Ok(IssuanceInput { nonce: get_arr(r)?, entropy: get_arr(r)?, amount: r.u64()?, token_amount: r.u64()? })
}

fn write_derivations(w: &mut Writer, ds: &[Derivation]) {
    w.seq(ds, |w, d| {
        put_raw(w, &d.pubkey);
        put_raw(w, &d.fingerprint);
        w.seq(&d.path, |w, c| w.u32(*c));
    });
}

fn read_derivations(r: &mut Reader) -> Res<Vec<Derivation>> {
    r.seq(|r| Ok(Derivation { pubkey: get_arr(r)?, fingerprint: get_arr(r)?, path: r.seq(|r| r.u32())? }))
}

impl PsetData {
    /// The transaction fields only (no signing data, no witnesses): what SIGHASH_ALL covers.
    pub fn encode_unsigned(&self) -> Vec<u8> {
        let mut w = Writer::new();
        w.u32(self.version);
        w.u32(self.locktime);
        w.seq(&self.inputs, |w, i| {
            put_raw(w, &i.txid);
            w.u32(i.vout);
            w.u32(i.sequence);
            w.option(i.issuance.as_ref(), write_issuance);
        });
        w.seq(&self.outputs, |w, o| write_txout(w, &o.output));
        w.buf
    }

    pub fn encode(&self) -> Vec<u8> {
        let mut w = Writer::new();
        w.buf.extend_from_slice(MAGIC);
        w.u32(self.version);
        w.u32(self.locktime);
        w.seq(&self.inputs, |w, i| {
            put_raw(w, &i.txid);
            w.u32(i.vout);
            w.u32(i.sequence);
            w.option(i.issuance.as_ref(), write_issuance);
            w.option(i.utxo.as_ref(), write_txout);
            w.option(i.secrets.as_ref(), |w, s| {
                put_raw(w, &s.asset);
                w.u64(s.value);
                put_raw(w, &s.asset_bf);
                put_raw(w, &s.value_bf);
            });
            write_derivations(w, &i.derivations);
            w.seq(&i.sigs, |w, (pk, sig)| {
                put_raw(w, pk);
                w.bytes(sig);
            });
            w.u32(i.sighash);
            w.option(i.witness_script.as_ref(), |w, s| w.bytes(s));
            w.option(i.redeem_script.as_ref(), |w, s| w.bytes(s));
            w.option(i.final_witness.as_ref(), |w, wit| w.seq(wit, |w, e| w.bytes(e)));
        });
        w.seq(&self.outputs, |w, o| {
            write_txout(w, &o.output);
            w.option(o.blinder_index, |w, b| w.u32(b));
            write_derivations(w, &o.derivations);
        });
        w.buf
    }

    pub fn decode(b: &[u8]) -> Res<PsetData> {
        if !b.starts_with(MAGIC) {
            return Err(LwkError::generic("invalid PSET: missing magic bytes"));
        }
        let mut r = Reader::new(&b[MAGIC.len()..]);
        let d = PsetData::read(&mut r).map_err(|e| LwkError::generic(format!("invalid PSET: {e:?}")))?;
        if !r.is_done() {
            return Err(LwkError::generic("invalid PSET: trailing bytes"));
        }
        Ok(d)
    }

    fn read(r: &mut Reader) -> Res<PsetData> {
        let version = r.u32()?;
        let locktime = r.u32()?;
        let inputs = r.seq(|r| {
            Ok(PsetIn {
                txid: get_arr(r)?,
                vout: r.u32()?,
                sequence: r.u32()?,
                issuance: r.option(read_issuance)?,
                utxo: r.option(read_txout)?,
                secrets: r.option(|r| {
                    Ok(Secrets { asset: get_arr(r)?, value: r.u64()?, asset_bf: get_arr(r)?, value_bf: get_arr(r)? })
                })?,
                derivations: read_derivations(r)?,
                sigs: r.seq(|r| Ok((get_arr(r)?, r.bytes()?)))?,
                sighash: r.u32()?,
                witness_script: r.option(|r| r.bytes())?,
                redeem_script: r.option(|r| r.bytes())?,
                final_witness: r.option(|r| r.seq(|r| r.bytes()))?,
            })
        })?;
        let outputs = r.seq(|r| {
            Ok(PsetOut { output: read_txout(r)?, blinder_index: r.option(|r| r.u32())?, derivations: read_derivations(r)? })
        })?;
        Ok(PsetData { version, locktime, inputs, outputs })
    }

    pub fn to_base64(&self) -> String {
        base64_encode(&self.encode())
    }

    pub fn parse(s: &str) -> Res<PsetData> {
        let b = base64_decode(s.trim()).ok_or_else(|| LwkError::generic("invalid PSET: not base64"))?;
        PsetData::decode(&b)
    }

    /// The hash input `i` signs, by its sighash type.
    pub fn sighash(&self, i: usize) -> Res<Hash> {
        let inp = self.inputs.get(i).ok_or_else(|| LwkError::generic(format!("no input {i}")))?;
        match inp.sighash {
            SIGHASH_ALL => {
                let mut b = self.encode_unsigned();
                b.extend_from_slice(&(i as u32).to_be_bytes());
                Ok(sha256(&b))
            }
            SIGHASH_SINGLE_ACP => {
                let out = self.outputs.get(i).ok_or_else(|| {
                    LwkError::generic(format!("input {i} signs SIGHASH_SINGLE but there is no output {i}"))
                })?;
                let mut w = Writer::new();
                w.buf.extend_from_slice(b"single|anyonecanpay");
                put_raw(&mut w, &inp.txid);
                w.u32(inp.vout);
                w.u32(inp.sequence);
                w.option(inp.issuance.as_ref(), write_issuance);
                write_txout(&mut w, &out.output);
                Ok(sha256(&w.buf))
            }
            t => Err(LwkError::generic(format!("unsupported sighash type {t:#x} on input {i}"))),
        }
    }

    /// Whether `sig` (sign_hash result + sighash byte) is a valid signature of input i by `pk`.
    pub fn sig_valid(&self, i: usize, pk: &[u8; 33], sig: &[u8]) -> bool {
        let Some((last, body)) = sig.split_last() else { return false };
        match self.sighash(i) {
            Ok(h) => *last as u32 == self.inputs[i].sighash && keys::verify_sig(pk, &h, body),
            Err(_) => false,
        }
    }

    /// Adds a signature of input i by `pk` (made from the public key, as keys::sign_hash does).
    pub fn add_sig(&mut self, i: usize, pk: [u8; 33]) -> Res<()> {
        let h = self.sighash(i)?;
        let mut sig = keys::sign_hash(&pk, &h);
        sig.push(self.inputs[i].sighash as u8);
        let inp = &mut self.inputs[i];
        inp.sigs.retain(|(p, _)| *p != pk);
        inp.sigs.push((pk, sig));
        Ok(())
    }

    /// Builds the final witness of input i from its signatures (wpkh, or wsh multisig when the
    /// input has a witness script).
    pub fn finalize_input(&mut self, i: usize) -> Res<()> {
        if self.inputs[i].final_witness.is_some() {
            return Ok(());
        }
        let inp = self.inputs[i].clone();
        let witness = if let Some(ws) = &inp.witness_script {
            let (k, keys) = parse_multisig(ws)
                .ok_or_else(|| LwkError::generic(format!("input {i}: witness script is not a multisig")))?;
            let mut sigs = Vec::new();
            for pk in &keys {
                if let Some((_, s)) = inp.sigs.iter().find(|(p, s)| p == pk && self.sig_valid(i, p, s)) {
                    sigs.push(s.clone());
                }
            }
            if sigs.len() < k {
                return Err(LwkError::generic(format!(
                    "input {i} has {} valid signatures, {k} are needed",
                    sigs.len()
                )));
            }
            let mut wit = vec![Vec::new()];
            wit.extend(sigs.into_iter().take(k));
            wit.push(ws.clone());
            wit
        } else {
            let script = inp.utxo.as_ref().map(|u| u.script.clone()).unwrap_or_default();
            let found = inp.sigs.iter().find(|(pk, s)| {
                let key_fits = script == wpkh_script(pk)
                    || inp.redeem_script.as_ref() == Some(&wpkh_script(pk))
                    || inp.derivations.iter().any(|d| d.pubkey == *pk);
                key_fits && self.sig_valid(i, pk, s)
            });
            match found {
                Some((pk, s)) => vec![s.clone(), pk.to_vec()],
                None => return Err(LwkError::generic(format!("input {i} has no valid signature"))),
            }
        };
        self.inputs[i].final_witness = Some(witness);
        Ok(())
    }

    /// The transaction; `require_final` refuses inputs without a final witness.
    pub fn to_tx(&self, require_final: bool) -> Res<Tx> {
        let mut inputs = Vec::new();
        for (i, p) in self.inputs.iter().enumerate() {
            if require_final && p.final_witness.is_none() {
                return Err(LwkError::generic(format!("input {i} is not finalized")));
            }
            inputs.push(TxInput {
                txid: p.txid,
                vout: p.vout,
                sequence: p.sequence,
                issuance: p.issuance.clone(),
                witness: p.final_witness.clone().unwrap_or_default(),
            });
        }
        Ok(Tx {
            version: self.version,
            inputs,
            outputs: self.outputs.iter().map(|o| o.output.clone()).collect(),
            locktime: self.locktime,
        })
    }

    /// Sum of the fee outputs in the policy asset.
    pub fn fee(&self, policy: &Hash) -> u64 {
        self.outputs.iter().filter(|o| o.output.script.is_empty() && o.output.asset == *policy).map(|o| o.output.value).sum()
    }

    /// Adds the signer's signatures: for each derivation with its fingerprint whose pubkey it
    /// reproduces. Returns how many were added.
    pub fn sign_with(&mut self, signer: &Signer) -> Res<usize> {
        let fp = signer.fingerprint();
        let mut n = 0;
        for i in 0..self.inputs.len() {
            let mine: Vec<[u8; 33]> = self.inputs[i]
                .derivations
                .iter()
                .filter(|d| d.fingerprint == fp && signer.pubkey_for_path(&d.path) == d.pubkey)
                .map(|d| d.pubkey)
                .collect();
            for pk in mine {
                self.add_sig(i, pk)?;
                n += 1;
            }
        }
        Ok(n)
    }
}

pub fn wpkh_script(pk: &[u8; 33]) -> Vec<u8> {
    let mut s = vec![0x00, 0x14];
    s.extend_from_slice(&sha256(pk)[..20]);
    s
}

fn parse_multisig(s: &[u8]) -> Option<(usize, Vec<[u8; 33]>)> {
    let k = s.first()?.checked_sub(0x50)? as usize;
    let mut keys = Vec::new();
    let mut p = 1;
    while s.get(p) == Some(&33) {
        keys.push(s.get(p + 1..p + 34)?.try_into().ok()?);
        p += 34;
    }
    let n = s.get(p)?.checked_sub(0x50)? as usize;
    (n == keys.len() && s.get(p + 1) == Some(&0xae) && s.len() == p + 2 && k >= 1 && k <= n).then_some((k, keys))
}

// ---- base64 ----

const B64: &[u8; 64] = b"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

pub fn base64_encode(b: &[u8]) -> String {
    let mut s = String::new();
    for c in b.chunks(3) {
        let n = (c[0] as u32) << 16 | (*c.get(1).unwrap_or(&0) as u32) << 8 | *c.get(2).unwrap_or(&0) as u32;
        for k in 0..4 {
            if k <= c.len() {
                s.push(B64[(n >> (18 - 6 * k) & 63) as usize] as char);
            } else {
                s.push('=');
            }
        }
    }
    s
}

pub fn base64_decode(s: &str) -> Option<Vec<u8>> {
    let s = s.as_bytes();
    if s.len() % 4 != 0 {
        return None;
    }
    let mut out = Vec::new();
    for (ci, c) in s.chunks(4).enumerate() {
        let last = ci == s.len() / 4 - 1;
        let pad = c.iter().rev().take_while(|&&x| x == b'=').count();
        if pad > 2 || (pad > 0 && !last) {
            return None;
        }
        let mut n = 0u32;
        for &x in &c[..4 - pad] {
            n = n << 6 | B64.iter().position(|&y| y == x)? as u32;
        }
        n <<= 6 * pad as u32;
        let bytes = [(n >> 16) as u8, (n >> 8) as u8, n as u8];
        out.extend_from_slice(&bytes[..3 - pad]);
    }
    Some(out)
}

// ---- Pset object ----

fn new_pset(d: PsetData) -> Ptr {
    into_ptr(Pset { data: d })
}

fn script_ptr(b: &[u8]) -> Ptr {
    into_ptr(Script { bytes: b.to_vec() })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_pset_new(base64: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(new_pset(PsetData::parse(&lift_string(base64))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_pset_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Pset>(ptr).data.to_base64())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_pset_combine(ptr: Ptr, other: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let (a, b) = (take::<Pset>(ptr), take::<Pset>(other));
        Ok(new_pset(combine(&a.data, &b.data)?))
    })
}

/// Merges the signing data of two PSETs of the same transaction.
pub fn combine(a: &PsetData, b: &PsetData) -> Res<PsetData> {
    if a.encode_unsigned() != b.encode_unsigned() {
        return Err(LwkError::generic("cannot combine PSETs of different transactions"));
    }
    let mut d = a.clone();
    for (x, y) in d.inputs.iter_mut().zip(&b.inputs) {
        for der in &y.derivations {
            if !x.derivations.contains(der) {
                x.derivations.push(der.clone());
            }
        }
        for (pk, sig) in &y.sigs {
            if !x.sigs.iter().any(|(p, _)| p == pk) {
                x.sigs.push((*pk, sig.clone()));
            }
        }
        x.utxo = x.utxo.take().or_else(|| y.utxo.clone());
        x.secrets = x.secrets.take().or_else(|| y.secrets.clone());
        x.witness_script = x.witness_script.take().or_else(|| y.witness_script.clone());
        x.redeem_script = x.redeem_script.take().or_else(|| y.redeem_script.clone());
        x.final_witness = x.final_witness.take().or_else(|| y.final_witness.clone());
    }
    for (x, y) in d.outputs.iter_mut().zip(&b.outputs) {
        for der in &y.derivations {
            if !x.derivations.contains(der) {
                x.derivations.push(der.clone());
            }
        }
    }
    Ok(d)
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_pset_extract_tx(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<Pset>(ptr).data.to_tx(true)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_pset_inputs(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let p = take::<Pset>(ptr);
        Ok(lower_with(|w| w.seq(&p.data.inputs, |w, i| w.ptr(into_ptr(i.clone())))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_pset_outputs(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let p = take::<Pset>(ptr);
        Ok(lower_with(|w| w.seq(&p.data.outputs, |w, o| w.ptr(into_ptr(o.clone())))))
    })
}

// ---- PsetInput ----

object!(psetinput, PsetIn);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetinput_previous_txid(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(txid_ptr(take::<PsetIn>(ptr).txid)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetinput_previous_vout(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<PsetIn>(ptr).vout))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetinput_previous_script_pubkey(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let i = take::<PsetIn>(ptr);
        Ok(lower_with(|w| w.option(i.utxo.as_ref(), |w, u| w.ptr(script_ptr(&u.script)))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetinput_redeem_script(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let i = take::<PsetIn>(ptr);
        Ok(lower_with(|w| w.option(i.redeem_script.as_ref(), |w, s| w.ptr(script_ptr(s)))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetinput_sighash(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let i = take::<PsetIn>(ptr);
        Ok(lower_with(|w| w.option(Some(i.sighash), |w, s| w.u32(s))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetinput_issuance(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let i = take::<PsetIn>(ptr);
        let iss = i.issuance.as_ref().map(|_| Issuance::of_input(&i.txid, i.vout, i.issuance.as_ref()));
        Ok(lower_with(|w| w.option(iss, |w, x| w.ptr(into_ptr(x)))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetinput_issuance_asset(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let i = take::<PsetIn>(ptr);
        Ok(opt_hex(Issuance::of_input(&i.txid, i.vout, i.issuance.as_ref()).asset))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetinput_issuance_token(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let i = take::<PsetIn>(ptr);
        Ok(opt_hex(Issuance::of_input(&i.txid, i.vout, i.issuance.as_ref()).token))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetinput_issuance_ids(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let i = take::<PsetIn>(ptr);
        let iss = Issuance::of_input(&i.txid, i.vout, i.issuance.as_ref());
        let ids = iss.asset.zip(iss.token).map(|(a, t)| vec![hex_encode(&a), hex_encode(&t)]);
        Ok(lower_with(|w| w.option(ids, |w, v| w.seq(v, |w, s| w.string(&s)))))
    })
}

// ---- PsetOutput ----

object!(psetoutput, PsetOut);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetoutput_script_pubkey(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(script_ptr(&take::<PsetOut>(ptr).output.script)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetoutput_amount(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let o = take::<PsetOut>(ptr);
        Ok(lower_with(|w| w.option(Some(o.output.value), |w, v| w.u64(v))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetoutput_asset(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let o = take::<PsetOut>(ptr);
        Ok(lower_with(|w| w.option(Some(hex_encode(&o.output.asset)), |w, a| w.string(&a))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetoutput_blinder_index(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let o = take::<PsetOut>(ptr);
        Ok(lower_with(|w| w.option(o.blinder_index, |w, b| w.u32(b))))
    })
}

// ---- Issuance ----

#[derive(Clone, Copy, PartialEq)]
pub enum IssuanceKind {
    Null,
    Issuance,
    Reissuance,
}

#[derive(Clone)]
pub struct Issuance {
    pub kind: IssuanceKind,
    pub asset: Option<Hash>,
    pub token: Option<Hash>,
    pub asset_satoshi: Option<u64>,
    pub token_satoshi: Option<u64>,
    pub prev_txid: Option<Hash>,
    pub prev_vout: Option<u32>,
    pub confidential: bool,
}

impl Issuance {
    /// The issuance carried by the input spending txid:vout. For a new issuance `entropy` holds the
    /// contract hash; for a reissuance it holds the asset entropy and `nonce` is non-zero.
    pub fn of_input(txid: &Hash, vout: u32, iss: Option<&IssuanceInput>) -> Issuance {
        let Some(i) = iss else {
            return Issuance {
                kind: IssuanceKind::Null,
                asset: None,
                token: None,
                asset_satoshi: None,
                token_satoshi: None,
                prev_txid: None,
                prev_vout: None,
                confidential: false,
            };
        };
        let reissue = i.nonce != ZERO;
        let entropy = if reissue { i.entropy } else { issuance_entropy(txid, vout, &i.entropy) };
        Issuance {
            kind: if reissue { IssuanceKind::Reissuance } else { IssuanceKind::Issuance },
            asset: Some(asset_id(&entropy)),
            token: Some(token_id(&entropy)),
            asset_satoshi: (i.amount > 0).then_some(i.amount),
            token_satoshi: (i.token_amount > 0).then_some(i.token_amount),
            prev_txid: Some(*txid),
            prev_vout: Some(vout),
            confidential: false,
        }
    }
}

object!(issuance, Issuance);

fn issuance_get<R: crate::ffi::FfiDefault>(ptr: Ptr, status: *mut RustCallStatus, f: impl FnOnce(&Issuance) -> R) -> R {
    call(status, || Ok(f(&take::<Issuance>(ptr))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuance_asset(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    issuance_get(ptr, status, |i| opt_hex(i.asset))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuance_token(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    issuance_get(ptr, status, |i| opt_hex(i.token))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuance_asset_satoshi(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    issuance_get(ptr, status, |i| opt_u64(i.asset_satoshi))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuance_token_satoshi(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    issuance_get(ptr, status, |i| opt_u64(i.token_satoshi))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuance_prev_txid(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    issuance_get(ptr, status, |i| lower_with(|w| w.option(i.prev_txid, |w, h| w.ptr(txid_ptr(h)))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuance_prev_vout(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    issuance_get(ptr, status, |i| lower_with(|w| w.option(i.prev_vout, |w, v| w.u32(v))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuance_is_issuance(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    issuance_get(ptr, status, |i| (i.kind == IssuanceKind::Issuance) as i8)
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuance_is_reissuance(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    issuance_get(ptr, status, |i| (i.kind == IssuanceKind::Reissuance) as i8)
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuance_is_null(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    issuance_get(ptr, status, |i| (i.kind == IssuanceKind::Null) as i8)
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_issuance_is_confidential(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    issuance_get(ptr, status, |i| i.confidential as i8)
}

// ---- signing and finalizing ----

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_sign(ptr: Ptr, pset: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let signer = take::<Signer>(ptr);
        let mut d = take::<Pset>(pset).data.clone();
        d.sign_with(&signer)?;
        Ok(new_pset(d))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_secretkey_sign(ptr: Ptr, pset: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let sk = take::<crate::keys::SecretKey>(ptr);
        let mut d = take::<Pset>(pset).data.clone();
        let pk = keys::pubkey_of(&sk.bytes);
        let mut n = 0;
        for i in 0..d.inputs.len() {
            let inp = &d.inputs[i];
            let spk_match = inp.utxo.as_ref().map_or(false, |u| u.script == wpkh_script(&pk));
            let listed = inp.derivations.iter().any(|x| x.pubkey == pk)
                || inp.witness_script.as_ref().and_then(|s| parse_multisig(s)).map_or(false, |(_, ks)| ks.contains(&pk));
            if spk_match || listed {
                d.add_sig(i, pk)?;
                n += 1;
            }
        }
        if n == 0 {
            return Err(LwkError::generic("the secret key signs no input of this PSET"));
        }
        Ok(new_pset(d))
    })
}

/// Finalizes the inputs the wallet owns (`Wollet.finalize` then extracts the transaction) (each needs the descriptor's threshold of valid
/// signatures) and any other input that can be (wpkh with a signature of its key).
pub fn wollet_finalize(w: &Wollet, d: &PsetData) -> Res<PsetData> {
    let mut d = d.clone();
    for i in 0..d.inputs.len() {
        let owned = d.inputs[i].utxo.as_ref().and_then(|u| w.owned_script(&u.script));
        match owned {
            Some((chain, index)) => {
                if d.inputs[i].final_witness.is_some() {
                    continue;
                }
                set_scripts(&mut d.inputs[i], w, chain, index);
                d.finalize_input(i)?;
            }
            None => {
                let _ = d.finalize_input(i);
            }
        }
    }
    Ok(d)
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_finalize(ptr: Ptr, pset: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let w = take::<Wollet>(ptr);
        let p = take::<Pset>(pset);
        Ok(into_ptr(wollet_finalize(&w, &p.data)?.to_tx(true)?))
    })
}

/// The wallet's witness script (multisig) and redeem script (P2SH-wrapped) for chain/index.
fn set_scripts(inp: &mut PsetIn, w: &Wollet, chain: u32, index: u32) {
    let desc = &w.descriptor;
    if matches!(desc.kind, DescKind::WshMulti | DescKind::ShWshMulti) {
        inp.witness_script = Some(desc.witness_script(chain, index));
    }
    inp.redeem_script = desc.redeem_script(chain, index);
}

/// Adds the wallet's key data to the inputs and outputs it owns: derivations, the multisig
/// witness script, and the unblinded values of its inputs.
pub fn add_details(w: &Wollet, d: &PsetData) -> PsetData {
    let mut d = d.clone();
    let desc = &w.descriptor;
    let ders = |chain: u32, index: u32| -> Vec<Derivation> {
        desc.pubkeys(chain, index)
            .into_iter()
            .map(|(pubkey, fingerprint, path)| Derivation { pubkey, fingerprint, path })
            .collect()
    };
    for inp in d.inputs.iter_mut() {
        let Some(u) = inp.utxo.clone() else { continue };
        let Some((chain, index)) = w.owned_script(&u.script) else { continue };
        for der in ders(chain, index) {
            if !inp.derivations.contains(&der) {
                inp.derivations.push(der);
            }
        }
        set_scripts(inp, w, chain, index);
        if inp.secrets.is_none() {
            inp.secrets = unblind(w, &u);
        }
    }
    for out in d.outputs.iter_mut() {
        let Some((chain, index)) = w.owned_script(&out.output.script) else { continue };
        for der in ders(chain, index) {
            if !out.derivations.contains(&der) {
                out.derivations.push(der);
            }
        }
    }
    d
}

/// What a wallet output holds, unblinded with the wallet's blinding key.
pub fn unblind(w: &Wollet, o: &TxOutput) -> Option<Secrets> {
    match o.blinding_pubkey {
        None => Some(Secrets { asset: o.asset, value: o.value, asset_bf: ZERO, value_bf: ZERO }),
        Some(_) => {
            let s = o.unblind(&w.descriptor.blinding_privkey(&o.script)).ok()?;
            Some(Secrets { asset: s.asset, value: s.value, asset_bf: s.asset_bf, value_bf: s.value_bf })
        }
    }
}

/// The outputs of the PSET that the wallet owns, as utxos spendable before it is broadcast (the
/// txid does not depend on the witnesses, so it is known already).
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_extract_wallet_utxos(ptr: Ptr, pset: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let w = take::<Wollet>(ptr);
        let d = &take::<Pset>(pset).data;
        let txid = d.to_tx(false)?.txid();
        let max_weight = crate::wollet::max_weight_to_satisfy(&w.descriptor);
        let mut v = Vec::new();
        for (vout, o) in d.outputs.iter().enumerate() {
            if w.owned_script(&o.output.script).is_none() {
                continue;
            }
            let Some(secrets) = w.secrets_of(&o.output) else { continue };
            v.push(crate::txbuilder::ExternalUtxo {
                txid,
                vout: vout as u32,
                output: o.output.clone(),
                secrets,
                max_weight_to_satisfy: max_weight,
            });
        }
        Ok(lower_with(|wr| wr.seq(v, |wr, u| wr.ptr(into_ptr(u)))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_add_details(ptr: Ptr, pset: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let w = take::<Wollet>(ptr);
        let p = take::<Pset>(pset);
        Ok(new_pset(add_details(&w, &p.data)))
    })
}

// ---- PsetDetails and its parts ----

pub struct Recipient {
    pub vout: u32,
    pub asset: Option<Hash>,
    pub value: Option<u64>,
    pub address: Option<Address>,
}

pub struct PsetBalance {
    pub fee: u64,
    pub policy_asset: Hash,
    /// Net change of the wallet per asset (owned outputs minus owned inputs), by asset hex.
    pub balances: BTreeMap<String, i64>,
    pub recipients: Vec<Arc<Recipient>>,
}

pub struct PsetSignatures {
    /// pubkey hex → key origin "[fingerprint/path]".
    pub has_signature: Vec<(String, String)>,
    pub missing_signature: Vec<(String, String)>,
}

pub struct OutputDetails;

pub struct PsetDetails {
    pub balance: Arc<PsetBalance>,
    pub signatures: Vec<Arc<PsetSignatures>>,
    pub issuances: Vec<Arc<Issuance>>,
    pub outputs: Vec<Arc<OutputDetails>>,
    pub fingerprints_has: Vec<String>,
    pub fingerprints_missing: Vec<String>,
    pub non_default_sighash: bool,
}

object!(psetdetails, PsetDetails);
object!(psetbalance, PsetBalance);
object!(psetsignatures, PsetSignatures);
object!(recipient, Recipient);
object!(outputdetails, OutputDetails);


pub fn pset_details(w: &Wollet, d: &PsetData) -> Res<PsetDetails> {
    let d = add_details(w, d);
    let policy = w.network.policy_asset;
    let mut balances: BTreeMap<String, i64> = BTreeMap::new();
    for (i, inp) in d.inputs.iter().enumerate() {
        let Some(u) = &inp.utxo else { continue };
        if w.owned_script(&u.script).is_none() {
            continue;
        }
        let (asset, value) = inp
            .asset_value()
            .ok_or_else(|| LwkError::generic(format!("input {i} of the wallet cannot be unblinded")))?;
        *balances.entry(hex_encode(&asset)).or_default() -= value as i64;
    }
    let mut recipients = Vec::new();
    let mut outputs = Vec::new();
    for (vout, o) in d.outputs.iter().enumerate() {
        let out = &o.output;
        let is_fee = out.script.is_empty();
        let owned = w.owned_script(&out.script);
        if owned.is_some() {
            *balances.entry(hex_encode(&out.asset)).or_default() += out.value as i64;
        } else if !is_fee {
            let address = Address::from_script(&out.script, out.blinding_pubkey, &w.network).ok();
            recipients.push(Arc::new(Recipient {
                vout: vout as u32,
                asset: Some(out.asset),
                value: Some(out.value),
                address,
            }));
        }
        outputs.push(Arc::new(OutputDetails));
    }
    balances.retain(|_, v| *v != 0);
    let fee = d.fee(&policy);
    let mut signatures = Vec::new();
    let (mut fp_has, mut fp_missing) = (Vec::new(), Vec::new());
    for (i, inp) in d.inputs.iter().enumerate() {
        let (mut has, mut missing) = (Vec::new(), Vec::new());
        for der in &inp.derivations {
            let fp = hex_encode(&der.fingerprint);
            let signed = inp.sigs.iter().any(|(pk, s)| *pk == der.pubkey && d.sig_valid(i, pk, s));
            if signed {
                has.push((hex_encode(&der.pubkey), der.origin()));
                if !fp_has.contains(&fp) {
                    fp_has.push(fp);
                }
            } else {
                missing.push((hex_encode(&der.pubkey), der.origin()));
                if !fp_missing.contains(&fp) {
                    fp_missing.push(fp);
                }
            }
        }
        signatures.push(Arc::new(PsetSignatures { has_signature: has, missing_signature: missing }));
    }
    Ok(PsetDetails {
        balance: Arc::new(PsetBalance { fee, policy_asset: policy, balances, recipients }),
        signatures,
        issuances: d.inputs.iter().map(|i| Arc::new(Issuance::of_input(&i.txid, i.vout, i.issuance.as_ref()))).collect(),
        outputs,
        fingerprints_has: fp_has,
        fingerprints_missing: fp_missing,
        non_default_sighash: d.inputs.iter().any(|i| i.sighash != SIGHASH_ALL),
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_pset_details(ptr: Ptr, pset: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let w = take::<Wollet>(ptr);
        let p = take::<Pset>(pset);
        Ok(into_ptr(pset_details(&w, &p.data)?))
    })
}

fn seq_arcs<T>(items: &[Arc<T>]) -> RustBuffer {
    lower_with(|w| w.seq(items, |w, a| w.ptr(arc_into_ptr(a.clone()))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetdetails_balance(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(arc_into_ptr(take::<PsetDetails>(ptr).balance.clone())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetdetails_signatures(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(seq_arcs(&take::<PsetDetails>(ptr).signatures)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetdetails_inputs_issuances(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(seq_arcs(&take::<PsetDetails>(ptr).issuances)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetdetails_outputs(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(seq_arcs(&take::<PsetDetails>(ptr).outputs)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetdetails_fingerprints_has(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(strings(&take::<PsetDetails>(ptr).fingerprints_has)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetdetails_fingerprints_missing(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(strings(&take::<PsetDetails>(ptr).fingerprints_missing)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetdetails_has_non_default_sighash(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<PsetDetails>(ptr).non_default_sighash as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetbalance_fee(ptr: Ptr, status: *mut RustCallStatus) -> u64 {
    call(status, || Ok(take::<PsetBalance>(ptr).fee))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetbalance_balances(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let b = take::<PsetBalance>(ptr);
        Ok(lower_with(|w| w.map(&b.balances, |w, k| w.string(k), |w, v| w.i64(*v))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetbalance_fees(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    // Fees paid, by asset: only the policy asset pays fees here.
    call(status, || {
        let b = take::<PsetBalance>(ptr);
        let fees: Vec<(String, u64)> = if b.fee > 0 { vec![(hex_encode(&b.policy_asset), b.fee)] } else { vec![] };
        Ok(lower_with(|w| w.map(fees, |w, k| w.string(&k), |w, v| w.u64(v))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetbalance_fees_in(ptr: Ptr, asset: RustBuffer, status: *mut RustCallStatus) -> u64 {
    crate::ffi::call_infallible(status, || {
        let b = take::<PsetBalance>(ptr);
        let a = lift_string(asset);
        crate::sha256::hex_decode(&a).ok().filter(|x| x.len() == 32).ok_or_else(|| LwkError::generic(format!("invalid asset id: {a}")))?;
        Ok(if a == hex_encode(&b.policy_asset) { b.fee } else { 0 })
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetbalance_recipients(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(seq_arcs(&take::<PsetBalance>(ptr).recipients)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetsignatures_has_signature(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(origin_map(&take::<PsetSignatures>(ptr).has_signature)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_psetsignatures_missing_signature(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(origin_map(&take::<PsetSignatures>(ptr).missing_signature)))
}

/// Map<String, String>: pubkey hex → key origin.
fn origin_map(v: &[(String, String)]) -> RustBuffer {
    lower_with(|w| w.map(v.iter().map(|(k, o)| (k, o)), |w, k| w.string(k), |w, o| w.string(o)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_recipient_vout(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<Recipient>(ptr).vout))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_recipient_asset(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(opt_hex(take::<Recipient>(ptr).asset)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_recipient_value(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(opt_u64(take::<Recipient>(ptr).value)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_recipient_address(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let r = take::<Recipient>(ptr);
        Ok(lower_with(|w| w.option(r.address.clone(), |w, a| w.ptr(into_ptr(a)))))
    })
}
