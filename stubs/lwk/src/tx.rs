// Stand-in for the native `lwk` library: transactions and their parts (Transaction, Txid, OutPoint,
// TxIn, TxOut, TxOutSecrets, blinding factors) and the asset id derivations.
//
// A transaction is serialized in an Elements-like layout (little-endian numbers, compact sizes):
// version, witness flag, inputs (txid, vout with bit 31 set when an issuance follows, empty
// script_sig, sequence, [issuance]), outputs (asset commitment, value commitment, nonce, script,
// [proof]), locktime, then the input witnesses. An output is explicit (0x01 asset, 0x01 value,
// 0x00 nonce) or confidential (0x0a asset commitment, 0x08 value commitment, the receiver's 33-byte
// blinding pubkey as nonce, then a 104-byte proof that carries asset, value and both blinding
// factors masked with a keystream). Only the holder of the matching blinding private key gets them
// through `unblind` (no curve arithmetic here: the key check is pubkey_of(priv) == nonce).
use crate::buf::{lift_bytes, lift_string, lift_with, lower_bytes, lower_string, lower_with};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::obj::{into_ptr, take, Ptr};
use crate::script::Script;
use crate::sha256::{hex_decode, hex_encode, sha256};

pub type Hash = [u8; 32];

pub const ZERO: Hash = [0u8; 32];
const PROOF_LEN: usize = 104;

pub use crate::keys::sha256d;
pub use crate::network::hash_from_hex;

pub fn hash_from_bytes(b: &[u8]) -> Res<Hash> {
    b.try_into().map_err(|_| LwkError::generic(format!("expected 32 bytes, got {}", b.len())))
}

/// Entropy of a new issuance from the outpoint it spends and the contract hash.
pub fn issuance_entropy(txid: &Hash, vout: u32, contract_hash: &Hash) -> Hash {
    let mut o = txid.to_vec();
    o.extend_from_slice(&vout.to_le_bytes());
    let mut d = sha256d(&o).to_vec();
    d.extend_from_slice(contract_hash);
    sha256(&d)
}

pub fn asset_id(entropy: &Hash) -> Hash {
    let mut d = entropy.to_vec();
    d.extend_from_slice(&[0u8; 32]);
    sha256(&d)
}

pub fn token_id(entropy: &Hash) -> Hash {
    let mut d = entropy.to_vec();
    d.push(1);
    d.extend_from_slice(&[0u8; 31]);
    sha256(&d)
}

#[derive(Clone, Debug, PartialEq)]
pub struct IssuanceInput {
    /// Zero for a new issuance; for a reissuance the token's asset blinding factor.
    pub nonce: Hash,
    /// Contract hash for a new issuance, the asset entropy for a reissuance.
    pub entropy: Hash,
    pub amount: u64,
    pub token_amount: u64,
}

#[derive(Clone, Debug, PartialEq)]
pub struct TxInput {
    pub txid: Hash,
    pub vout: u32,
    pub sequence: u32,
    pub issuance: Option<IssuanceInput>,
    pub witness: Vec<Vec<u8>>,
}

impl TxInput {
    pub fn new(txid: Hash, vout: u32) -> TxInput {
        TxInput { txid, vout, sequence: 0xffff_fffd, issuance: None, witness: Vec::new() }
    }

    /// (asset entropy, is_reissuance) of this input's issuance.
    pub fn issuance_entropy(&self) -> Option<(Hash, bool)> {
        let i = self.issuance.as_ref()?;
        if i.nonce == ZERO {
            Some((issuance_entropy(&self.txid, self.vout, &i.entropy), false))
        } else {
            Some((i.entropy, true))
        }
    }

    /// (asset id, token id) created by this input's issuance.
    pub fn issued_ids(&self) -> Option<(Hash, Hash)> {
        self.issuance_entropy().map(|(e, _)| (asset_id(&e), token_id(&e)))
    }
}

#[derive(Clone, Debug, PartialEq)]
pub struct TxOutput {
    /// Empty for a fee output.
    pub script: Vec<u8>,
    pub asset: Hash,
    pub value: u64,
    /// Some = confidential: asset and value hidden from anyone without the blinding private key.
    pub blinding_pubkey: Option<[u8; 33]>,
    pub asset_bf: Hash,
    pub value_bf: Hash,
}

#[derive(Clone, Debug, PartialEq)]
pub struct TxOutSecretsData {
    pub asset: Hash,
    pub value: u64,
    pub asset_bf: Hash,
    pub value_bf: Hash,
}

impl TxOutSecretsData {
    pub fn explicit(asset: Hash, value: u64) -> TxOutSecretsData {
        TxOutSecretsData { asset, value, asset_bf: ZERO, value_bf: ZERO }
    }

    pub fn is_explicit(&self) -> bool {
        self.asset_bf == ZERO && self.value_bf == ZERO
    }

    pub fn asset_commitment(&self) -> Vec<u8> {
        asset_commitment(&self.asset, &self.asset_bf)
    }

    pub fn value_commitment(&self) -> Vec<u8> {
        value_commitment(self.value, &self.value_bf)
    }
}

/// 33 bytes: 0x0a || sha256 of asset and factor (0x01 || asset when the factor is zero).
pub fn asset_commitment(asset: &Hash, abf: &Hash) -> Vec<u8> {
    if *abf == ZERO {
        return [&[1u8][..], asset].concat();
    }
    let h = sha256(&[b"asset-commitment".as_slice(), asset, abf].concat());
    [&[0x0au8][..], &h].concat()
}

/// 33 bytes: 0x08 || sha256 of value and factor (0x01 || value BE when the factor is zero).
pub fn value_commitment(value: u64, vbf: &Hash) -> Vec<u8> {
    if *vbf == ZERO {
        return [&[1u8][..], &value.to_be_bytes()].concat();
    }
    let h = sha256(&[b"value-commitment".as_slice(), &value.to_be_bytes(), vbf].concat());
    [&[0x08u8][..], &h].concat()
}

/// Keystream that masks the proof of a confidential output.
fn proof_mask(pubkey: &[u8; 33], ac: &[u8], vc: &[u8]) -> Vec<u8> {
    let mut out = Vec::new();
    let mut i = 0u8;
    while out.len() < PROOF_LEN {
        out.extend_from_slice(&sha256(&[b"proof".as_slice(), pubkey, ac, vc, &[i]].concat()));
        i += 1;
    }
    out.truncate(PROOF_LEN);
    out
}

/// Factors of a confidential output, derived from what the sender knows (deterministic).
pub fn blinding_factors(seed: &[u8]) -> (Hash, Hash) {
    (sha256(&[b"abf".as_slice(), seed].concat()), sha256(&[b"vbf".as_slice(), seed].concat()))
}

impl TxOutput {
    pub fn explicit(script: Vec<u8>, asset: Hash, value: u64) -> TxOutput {
        TxOutput { script, asset, value, blinding_pubkey: None, asset_bf: ZERO, value_bf: ZERO }
    }

    pub fn fee(asset: Hash, value: u64) -> TxOutput {
        TxOutput::explicit(Vec::new(), asset, value)
    }

    /// A confidential output to `pubkey` with the given factors.
    pub fn blinded(script: Vec<u8>, asset: Hash, value: u64, pubkey: [u8; 33], asset_bf: Hash, value_bf: Hash) -> TxOutput {
        TxOutput { script, asset, value, blinding_pubkey: Some(pubkey), asset_bf, value_bf }
    }

    pub fn is_confidential(&self) -> bool {
        self.blinding_pubkey.is_some()
    }

    pub fn is_fee(&self) -> bool {
        self.script.is_empty() && !self.is_confidential()
    }

    /// Asset as seen by anyone: None when hidden.
    pub fn explicit_asset(&self) -> Option<Hash> {
        (!self.is_confidential()).then_some(self.asset)
    }

    pub fn explicit_value(&self) -> Option<u64> {
        (!self.is_confidential()).then_some(self.value)
    }

    pub fn asset_commitment(&self) -> Vec<u8> {
        if self.is_confidential() { asset_commitment(&self.asset, &self.asset_bf) } else { asset_commitment(&self.asset, &ZERO) }
    }

    pub fn value_commitment(&self) -> Vec<u8> {
        if self.is_confidential() { value_commitment(self.value, &self.value_bf) } else { value_commitment(self.value, &ZERO) }
    }

    /// Secrets of an explicit output (zero factors), or None if it is confidential.
    pub fn explicit_secrets(&self) -> Option<TxOutSecretsData> {
        (!self.is_confidential()).then(|| TxOutSecretsData::explicit(self.asset, self.value))
    }

    /// The secrets of a confidential output, for the blinding private key whose pubkey it names.
    pub fn unblind(&self, blinding_privkey: &[u8; 32]) -> Res<TxOutSecretsData> {
        let pk = self.blinding_pubkey.ok_or_else(|| LwkError::generic("cannot unblind an explicit output"))?;
        if crate::keys::pubkey_of(blinding_privkey) != pk {
            return Err(LwkError::generic("unblinding failed: the blinding key does not match this output"));
        }
        Ok(TxOutSecretsData { asset: self.asset, value: self.value, asset_bf: self.asset_bf, value_bf: self.value_bf })
    }

    /// Secrets with the key if confidential, or the explicit values.
    pub fn secrets_with(&self, blinding_privkey: &[u8; 32]) -> Option<TxOutSecretsData> {
        match self.explicit_secrets() {
            Some(s) => Some(s),
            None => self.unblind(blinding_privkey).ok(),
        }
    }

    fn write(&self, o: &mut Vec<u8>) {
        let ac = self.asset_commitment();
        let vc = self.value_commitment();
        o.extend_from_slice(&ac);
        o.extend_from_slice(&vc);
        match &self.blinding_pubkey {
            None => o.push(0),
            Some(pk) => o.extend_from_slice(pk),
        }
        write_bytes(o, &self.script);
        if let Some(pk) = &self.blinding_pubkey {
            let plain = [&self.asset[..], &self.value.to_be_bytes(), &self.asset_bf, &self.value_bf].concat();
            let mask = proof_mask(pk, &ac, &vc);
            o.extend(plain.iter().zip(mask).map(|(a, b)| a ^ b));
        }
    }

    fn read(r: &mut Cursor) -> Res<TxOutput> {
        let ac = r.take(33)?.to_vec();
        let vc = match r.peek()? {
            1 => r.take(9)?.to_vec(),
            8 | 9 => r.take(33)?.to_vec(),
            t => return Err(LwkError::generic(format!("invalid value commitment prefix {t:#04x}"))),
        };
        let nonce: Option<[u8; 33]> = match r.peek()? {
            0 => {
                r.take(1)?;
                None
            }
            2 | 3 => Some(r.take(33)?.try_into().unwrap()),
            t => return Err(LwkError::generic(format!("invalid nonce prefix {t:#04x}"))),
        };
        let script = r.bytes()?;
        match (ac[0], vc[0], nonce) {
            (1, 1, None) => {
                let asset: Hash = ac[1..].try_into().unwrap();
                let value = u64::from_be_bytes(vc[1..].try_into().unwrap());
                Ok(TxOutput::explicit(script, asset, value))
            }
            (0x0a | 0x0b, 8 | 9, Some(pk)) => {
                let mask = proof_mask(&pk, &ac, &vc);
                let p: Vec<u8> = r.take(PROOF_LEN)?.iter().zip(mask).map(|(a, b)| a ^ b).collect();
                let out = TxOutput::blinded(
                    script,
                    p[..32].try_into().unwrap(),
                    u64::from_be_bytes(p[32..40].try_into().unwrap()),
                    pk,
                    p[40..72].try_into().unwrap(),
                    p[72..104].try_into().unwrap(),
                );
                if out.asset_commitment() != ac || out.value_commitment() != vc {
                    return Err(LwkError::generic("invalid output proof"));
                }
                Ok(out)
            }
            _ => Err(LwkError::generic("output partially blinded or malformed")),
        }
    }
}

#[derive(Clone, Debug, PartialEq)]
pub struct Tx {
    pub version: u32,
    pub inputs: Vec<TxInput>,
    pub outputs: Vec<TxOutput>,
    pub locktime: u32,
}

pub fn write_varint(o: &mut Vec<u8>, n: u64) {
    if n < 0xfd {
        o.push(n as u8);
    } else if n <= 0xffff {
        o.push(0xfd);
        o.extend_from_slice(&(n as u16).to_le_bytes());
    } else if n <= 0xffff_ffff {
        o.push(0xfe);
        o.extend_from_slice(&(n as u32).to_le_bytes());
    } else {
        o.push(0xff);
        o.extend_from_slice(&n.to_le_bytes());
    }
}

pub fn write_bytes(o: &mut Vec<u8>, b: &[u8]) {
    write_varint(o, b.len() as u64);
    o.extend_from_slice(b);
}

/// Little-endian reader over serialized transactions (and other stand-in encodings).
pub struct Cursor<'a> {
    pub data: &'a [u8],
    pub pos: usize,
}

impl<'a> Cursor<'a> {
    pub fn new(data: &'a [u8]) -> Cursor<'a> {
        Cursor { data, pos: 0 }
    }
    pub fn take(&mut self, n: usize) -> Res<&'a [u8]> {
        if self.data.len() - self.pos < n {
            return Err(LwkError::generic("unexpected end of data"));
        }
        let s = &self.data[self.pos..self.pos + n];
        self.pos += n;
        Ok(s)
    }
    pub fn peek(&self) -> Res<u8> {
        self.data.get(self.pos).copied().ok_or_else(|| LwkError::generic("unexpected end of data"))
    }
    pub fn u8(&mut self) -> Res<u8> {
        Ok(self.take(1)?[0])
    }
    pub fn u32(&mut self) -> Res<u32> {
        Ok(u32::from_le_bytes(self.take(4)?.try_into().unwrap()))
    }
    pub fn u64(&mut self) -> Res<u64> {
        Ok(u64::from_le_bytes(self.take(8)?.try_into().unwrap()))
    }
    pub fn hash(&mut self) -> Res<Hash> {
        Ok(self.take(32)?.try_into().unwrap())
    }
    pub fn varint(&mut self) -> Res<u64> {
        Ok(match self.u8()? {
            0xfd => u16::from_le_bytes(self.take(2)?.try_into().unwrap()) as u64,
            0xfe => self.u32()? as u64,
            0xff => self.u64()?,
            n => n as u64,
        })
    }
    pub fn bytes(&mut self) -> Res<Vec<u8>> {
        let n = self.varint()? as usize;
        Ok(self.take(n)?.to_vec())
    }
    pub fn is_done(&self) -> bool {
        self.pos == self.data.len()
    }
}

impl Tx {
    pub fn new() -> Tx {
        Tx { version: 2, inputs: Vec::new(), outputs: Vec::new(), locktime: 0 }
    }

    fn encode(&self, with_witness: bool) -> Vec<u8> {
        let has_witness = with_witness && self.inputs.iter().any(|i| !i.witness.is_empty());
        let mut o = self.version.to_le_bytes().to_vec();
        o.push(has_witness as u8);
        write_varint(&mut o, self.inputs.len() as u64);
        for i in &self.inputs {
            o.extend_from_slice(&i.txid);
            let flag = if i.issuance.is_some() { 1u32 << 31 } else { 0 };
            o.extend_from_slice(&(i.vout | flag).to_le_bytes());
            o.push(0); // empty script_sig
            o.extend_from_slice(&i.sequence.to_le_bytes());
            if let Some(is) = &i.issuance {
                o.extend_from_slice(&is.nonce);
                o.extend_from_slice(&is.entropy);
                o.extend_from_slice(&is.amount.to_le_bytes());
                o.extend_from_slice(&is.token_amount.to_le_bytes());
            }
        }
        write_varint(&mut o, self.outputs.len() as u64);
        for out in &self.outputs {
            out.write(&mut o);
        }
        o.extend_from_slice(&self.locktime.to_le_bytes());
        if has_witness {
            for i in &self.inputs {
                write_varint(&mut o, i.witness.len() as u64);
                for w in &i.witness {
                    write_bytes(&mut o, w);
                }
            }
        }
        o
    }

    pub fn serialize(&self) -> Vec<u8> {
        self.encode(true)
    }

    pub fn serialize_no_witness(&self) -> Vec<u8> {
        self.encode(false)
    }

    pub fn deserialize(b: &[u8]) -> Res<Tx> {
        let mut r = Cursor::new(b);
        let bad = |e: LwkError| LwkError::generic(format!("invalid transaction: {}", match e { LwkError::Generic { msg } => msg, e => e.to_string() }));
        let tx = (|| {
            let version = r.u32()?;
            let has_witness = match r.u8()? {
                0 => false,
                1 => true,
                f => return Err(LwkError::generic(format!("invalid flag {f}"))),
            };
            let n = r.varint()?;
            let mut inputs = Vec::new();
            for _ in 0..n {
                let txid = r.hash()?;
                let v = r.u32()?;
                if !r.bytes()?.is_empty() {
                    return Err(LwkError::generic("non-empty script_sig"));
                }
                let sequence = r.u32()?;
                let issuance = if v & (1 << 31) != 0 {
                    Some(IssuanceInput { nonce: r.hash()?, entropy: r.hash()?, amount: r.u64()?, token_amount: r.u64()? })
                } else {
                    None
                };
                inputs.push(TxInput { txid, vout: v & !(1 << 31), sequence, issuance, witness: Vec::new() });
            }
            let n = r.varint()?;
            let mut outputs = Vec::new();
            for _ in 0..n {
                outputs.push(TxOutput::read(&mut r)?);
            }
            let locktime = r.u32()?;
            if has_witness {
                for i in inputs.iter_mut() {
                    let k = r.varint()?;
                    for _ in 0..k {
                        i.witness.push(r.bytes()?);
                    }
                }
            }
            if !r.is_done() {
                return Err(LwkError::generic("trailing bytes"));
            }
            Ok(Tx { version, inputs, outputs, locktime })
        })()
        .map_err(bad)?;
        if tx.inputs.is_empty() && tx.outputs.is_empty() {
            return Err(LwkError::generic("invalid transaction: no inputs and no outputs"));
        }
        Ok(tx)
    }

    pub fn from_hex(s: &str) -> Res<Tx> {
        let b = hex_decode(s.trim()).map_err(|_| LwkError::generic(format!("invalid transaction hex: {s:?}")))?;
        Tx::deserialize(&b)
    }

    pub fn to_hex(&self) -> String {
        hex_encode(&self.serialize())
    }

    pub fn txid(&self) -> Hash {
        sha256d(&self.serialize_no_witness())
    }

    /// Sum of the explicit fee outputs in `policy`.
    pub fn fee(&self, policy: &Hash) -> u64 {
        self.outputs.iter().filter(|o| o.is_fee() && o.asset == *policy).map(|o| o.value).sum()
    }

    pub fn weight(&self) -> usize {
        let base = self.serialize_no_witness().len();
        base * 3 + self.serialize().len()
    }

    pub fn vsize(&self) -> usize {
        (self.weight() + 3) / 4
    }

    /// Virtual size with confidential outputs counted as explicit ones (no proof, short value).
    pub fn discount_vsize(&self) -> usize {
        let n_conf = self.outputs.iter().filter(|o| o.is_confidential()).count();
        let discount = n_conf * (PROOF_LEN + 24 + 32) * 4;
        (self.weight().saturating_sub(discount) + 3) / 4
    }
}

impl Default for Tx {
    fn default() -> Self {
        Tx::new()
    }
}

// ---- objects ----

pub struct Txid(pub Hash);
#[derive(Clone, Copy, PartialEq)]
pub struct OutPoint {
    pub txid: Hash,
    pub vout: u32,
}
pub struct AssetBlindingFactor(pub Hash);
pub struct ValueBlindingFactor(pub Hash);

impl OutPoint {
    pub fn parse(s: &str) -> Res<OutPoint> {
        let (t, v) = s.trim().split_once(':').ok_or_else(|| LwkError::generic(format!("invalid outpoint {s:?}: expected txid:vout")))?;
        let txid = hash_from_hex(t)?;
        let vout = v.parse::<u32>().map_err(|_| LwkError::generic(format!("invalid vout in outpoint {s:?}")))?;
        Ok(OutPoint { txid, vout })
    }
}

impl std::fmt::Display for OutPoint {
    fn fmt(&self, f: &mut std::fmt::Formatter<'_>) -> std::fmt::Result {
        write!(f, "{}:{}", hex_encode(&self.txid), self.vout)
    }
}

object!(transaction, Tx);
object!(txid, Txid);
object!(outpoint, OutPoint);
object!(txin, TxInput);
object!(txout, TxOutput);
object!(txoutsecrets, TxOutSecretsData);
object!(assetblindingfactor, AssetBlindingFactor);
object!(valueblindingfactor, ValueBlindingFactor);

/// A Txid handed to Kotlin.
pub fn txid_ptr(h: Hash) -> Ptr {
    into_ptr(Txid(h))
}

/// Reads a Txid pointer argument.
pub fn take_txid(p: Ptr) -> Hash {
    take::<Txid>(p).0
}

// Transaction

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_transaction_new(hex: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Tx::from_hex(&lift_string(hex))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_transaction_from_string(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Tx::from_hex(&lift_string(s))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_transaction_from_bytes(bytes: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Tx::deserialize(&lift_bytes(bytes)?)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_transaction_bytes(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_bytes(&take::<Tx>(ptr).serialize())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_transaction_to_bytes(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_bytes(&take::<Tx>(ptr).serialize())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_transaction_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Tx>(ptr).to_hex())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_transaction_txid(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(txid_ptr(take::<Tx>(ptr).txid())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_transaction_discount_vsize(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<Tx>(ptr).discount_vsize() as u32))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_transaction_fee(ptr: Ptr, policy_asset: RustBuffer, status: *mut RustCallStatus) -> u64 {
    crate::ffi::call_infallible(status, || {
        let tx = take::<Tx>(ptr);
        Ok(tx.fee(&hash_from_hex(&lift_string(policy_asset))?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_transaction_inputs(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let tx = take::<Tx>(ptr);
        Ok(lower_with(|w| w.seq(tx.inputs.iter(), |w, i| w.ptr(into_ptr(i.clone())))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_transaction_outputs(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let tx = take::<Tx>(ptr);
        Ok(lower_with(|w| w.seq(tx.outputs.iter(), |w, o| w.ptr(into_ptr(o.clone())))))
    })
}

/// Checks the amounts of `tx` against the outputs it spends (one per input, in order): each
/// confidential output opens to its commitments (checked when parsed), and when every spent and
/// created amount is explicit, each asset balances (issuances add to the inputs).
pub fn verify_amounts(tx: &Tx, utxos: &[TxOutput]) -> Res<()> {
    if utxos.len() != tx.inputs.len() {
        return Err(LwkError::generic(format!("{} utxos given for {} inputs", utxos.len(), tx.inputs.len())));
    }
    for o in &tx.outputs {
        if o.is_confidential() && (o.asset_commitment()[0] != 0x0a || o.value_commitment()[0] != 0x08) {
            return Err(LwkError::generic("invalid confidential output"));
        }
    }
    if utxos.iter().chain(tx.outputs.iter()).any(|o| o.is_confidential()) {
        return Ok(());
    }
    let mut bal: std::collections::BTreeMap<Hash, i128> = Default::default();
    for (u, i) in utxos.iter().zip(&tx.inputs) {
        *bal.entry(u.asset).or_default() += u.value as i128;
        if let (Some(is), Some((a, t))) = (&i.issuance, i.issued_ids()) {
            *bal.entry(a).or_default() += is.amount as i128;
            *bal.entry(t).or_default() += is.token_amount as i128;
        }
    }
    for o in &tx.outputs {
        *bal.entry(o.asset).or_default() -= o.value as i128;
    }
    match bal.iter().find(|(_, v)| **v != 0) {
        Some((a, v)) => Err(LwkError::generic(format!("amounts of asset {} do not balance (difference {v})", hex_encode(a)))),
        None => Ok(()),
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_transaction_verify_tx_amt_proofs(ptr: Ptr, utxos: RustBuffer, status: *mut RustCallStatus) {
    call(status, || {
        let tx = take::<Tx>(ptr);
        let utxos: Vec<TxOutput> = lift_with(utxos, |r| r.seq(|r| Ok(take::<TxOutput>(r.ptr()?).as_ref().clone())))?;
        verify_amounts(&tx, &utxos)
    })
}

// Txid

fn txid_from_text(s: RustBuffer) -> Res<Ptr> {
    let s = lift_string(s);
    let h = hash_from_hex(&s).map_err(|_| LwkError::generic(format!("invalid txid: {s:?}")))?;
    Ok(txid_ptr(h))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_txid_new(hex: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || txid_from_text(hex))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_txid_from_string(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || txid_from_text(s))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_txid_from_bytes(bytes: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(txid_ptr(hash_from_bytes(&lift_bytes(bytes)?)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txid_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take_txid(ptr)))))
}

// OutPoint

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_outpoint_new(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(OutPoint::parse(&lift_string(s))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_outpoint_from_parts(txid: Ptr, vout: u32, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(OutPoint { txid: take_txid(txid), vout })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_outpoint_txid(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(txid_ptr(take::<OutPoint>(ptr).txid)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_outpoint_vout(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<OutPoint>(ptr).vout))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_outpoint_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<OutPoint>(ptr).to_string())))
}

// TxIn

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txin_outpoint(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let i = take::<TxInput>(ptr);
        Ok(into_ptr(OutPoint { txid: i.txid, vout: i.vout }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txin_sequence(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<TxInput>(ptr).sequence))
}

// TxOut

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_txout_from_explicit(script_pubkey: Ptr, asset_id: RustBuffer, satoshi: u64, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let script = take::<Script>(script_pubkey).bytes.clone();
        let asset = hash_from_hex(&lift_string(asset_id))?;
        Ok(into_ptr(TxOutput::explicit(script, asset, satoshi)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txout_asset(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let o = take::<TxOutput>(ptr);
        Ok(lower_with(|w| w.option(o.explicit_asset(), |w, a| w.string(&hex_encode(&a)))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txout_value(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let o = take::<TxOutput>(ptr);
        Ok(lower_with(|w| w.option(o.explicit_value(), |w, v| w.u64(v))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txout_is_fee(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<TxOutput>(ptr).is_fee() as i8))
}

/// Stand-in outputs are either fully explicit or fully confidential.
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txout_is_partially_blinded(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || {
        let o = take::<TxOutput>(ptr);
        Ok(((o.asset_commitment()[0] == 1) != (o.value_commitment()[0] == 1)) as i8)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txout_script_pubkey(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Script { bytes: take::<TxOutput>(ptr).script.clone() })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txout_unblind(ptr: Ptr, secret_key: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let o = take::<TxOutput>(ptr);
        let key = take::<crate::keys::SecretKey>(secret_key).bytes;
        Ok(into_ptr(o.unblind(&key)?))
    })
}

/// The output's address without blinding key; None for fee outputs and scripts without one.
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txout_unconfidential_address(ptr: Ptr, network: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let o = take::<TxOutput>(ptr);
        let network = take::<crate::network::Network>(network).as_ref().clone();
        let addr = crate::address::Address::from_script(&o.script, None, &network).ok();
        Ok(lower_with(|w| w.option(addr, |w, a| w.ptr(into_ptr(a)))))
    })
}

// TxOutSecrets

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txoutsecrets_asset(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<TxOutSecretsData>(ptr).asset))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txoutsecrets_value(ptr: Ptr, status: *mut RustCallStatus) -> u64 {
    call(status, || Ok(take::<TxOutSecretsData>(ptr).value))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txoutsecrets_asset_bf(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<TxOutSecretsData>(ptr).asset_bf))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txoutsecrets_value_bf(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<TxOutSecretsData>(ptr).value_bf))))
}

/// Hex of the commitment; empty for explicit secrets.
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txoutsecrets_asset_commitment(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let s = take::<TxOutSecretsData>(ptr);
        Ok(lower_string(if s.is_explicit() { String::new() } else { hex_encode(&s.asset_commitment()) }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txoutsecrets_value_commitment(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let s = take::<TxOutSecretsData>(ptr);
        Ok(lower_string(if s.is_explicit() { String::new() } else { hex_encode(&s.value_commitment()) }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txoutsecrets_is_explicit(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<TxOutSecretsData>(ptr).is_explicit() as i8))
}

// Blinding factors: 32 bytes; text is their hex.

fn factor_from_hex(s: RustBuffer, what: &str) -> Res<Hash> {
    let s = lift_string(s);
    hash_from_hex(&s).map_err(|_| LwkError::generic(format!("invalid {what} blinding factor: {s:?}")))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_assetblindingfactor_from_string(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(AssetBlindingFactor(factor_from_hex(s, "asset")?))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_assetblindingfactor_from_bytes(bytes: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(AssetBlindingFactor(hash_from_bytes(&lift_bytes(bytes)?)?))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_assetblindingfactor_zero(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(AssetBlindingFactor(ZERO))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_assetblindingfactor_to_bytes(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_bytes(&take::<AssetBlindingFactor>(ptr).0)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_assetblindingfactor_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<AssetBlindingFactor>(ptr).0))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_valueblindingfactor_from_string(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(ValueBlindingFactor(factor_from_hex(s, "value")?))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_valueblindingfactor_from_bytes(bytes: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(ValueBlindingFactor(hash_from_bytes(&lift_bytes(bytes)?)?))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_valueblindingfactor_zero(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(ValueBlindingFactor(ZERO))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_valueblindingfactor_to_bytes(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_bytes(&take::<ValueBlindingFactor>(ptr).0)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_valueblindingfactor_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<ValueBlindingFactor>(ptr).0))))
}

// Script checks

/// v0 (or later) witness program: version opcode then one push of 2..40 bytes.
pub fn is_witness_program(s: &[u8]) -> bool {
    s.len() >= 4 && s.len() <= 42 && (s[0] == 0 || (0x51..=0x60).contains(&s[0])) && s[1] as usize == s.len() - 2
}
