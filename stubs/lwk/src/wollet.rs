// Stand-in for the native `lwk` library: Wollet (a watch-only wallet on a descriptor), its
// builder, WalletTx, WalletTxOut, AddressResult, and the stores that keep its state
// (memory, a data folder, or a Kotlin ForeignStore through ForeignStoreLink).
//
// A Wollet keeps the transactions applied to it (with height and block time) and the last tip;
// balance, utxos, txos and transactions are computed from them. Scripts are derived from the
// descriptor up to GAP past the last used index of each chain. Each applied update is stored
// under "update_NNNNNN" (a plain serialized Update); reopening reads them back in order. Past the
// merge threshold the stored updates are merged into update_000000 and the rest removed.
use crate::address::Address;
use crate::buf::{lift_string, lift_with, lower_string, lower_with};
use crate::callbacks::ForeignStoreHandle;
use crate::clients::{Client, Update};
use crate::descriptor::{write_chain, DescKind, Descriptor};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::network::Network;
use crate::obj::{into_ptr, take, Ptr};
use crate::script::{Script, OP_RETURN};
use crate::sha256::hex_encode;
use crate::txbuilder::ExternalUtxo;
use crate::tx::{take_txid, txid_ptr, Hash, OutPoint, Tx, TxOutSecretsData, TxOutput, ZERO};
use std::collections::{BTreeMap, HashMap, HashSet};
use std::path::PathBuf;
use std::sync::{Arc, Mutex, MutexGuard};

/// Unused addresses looked at past the last used one, per chain.
pub const GAP: u32 = 20;
/// Once a store holds this many updates they are merged into one (the others are removed).
pub const DEFAULT_MERGE_THRESHOLD: u32 = 10;

#[derive(Clone)]
pub struct WalletTxEntry {
    pub tx: Tx,
    pub txid: Hash,
    pub height: Option<u32>,
    pub time: Option<u32>,
}

#[derive(Default)]
pub struct WolletState {
    pub txs: Vec<WalletTxEntry>,
    pub tip: Option<(u32, Hash)>,
    /// Updates written to the store.
    pub n_updates: u32,
    scripts: HashMap<Vec<u8>, (u32, u32)>,
    derived: [u32; 2],
    /// Scans reached this index: derive at least that far.
    scanned_to: u32,
}

/// An output of the wallet: where it is, what it holds, and which address of the wallet got it.
#[derive(Clone)]
pub struct Utxo {
    pub txid: Hash,
    pub vout: u32,
    pub height: Option<u32>,
    pub output: TxOutput,
    pub secrets: TxOutSecretsData,
    pub chain: u32,
    pub index: u32,
}

/// Where a Wollet keeps its state.
pub enum Store {
    Memory,
    Dir(PathBuf),
    Custom(Arc<ForeignStoreHandle>),
}

impl Store {
    fn get(&self, key: &str) -> Res<Option<Vec<u8>>> {
        match self {
            Store::Memory => Ok(None),
            Store::Dir(d) => match std::fs::read(d.join(key)) {
                Ok(b) => Ok(Some(b)),
                Err(e) if e.kind() == std::io::ErrorKind::NotFound => Ok(None),
                Err(e) => Err(LwkError::generic(format!("cannot read {}: {e}", d.join(key).display()))),
            },
            Store::Custom(h) => h.get(key),
        }
    }

    fn put(&self, key: &str, value: &[u8]) -> Res<()> {
        match self {
            Store::Memory => Ok(()),
            Store::Dir(d) => {
                std::fs::create_dir_all(d).map_err(|e| LwkError::generic(format!("cannot create {}: {e}", d.display())))?;
                std::fs::write(d.join(key), value).map_err(|e| LwkError::generic(format!("cannot write {}: {e}", d.join(key).display())))
            }
            Store::Custom(h) => h.put(key, value),
        }
    }

    fn remove(&self, key: &str) -> Res<()> {
        match self {
            Store::Memory => Ok(()),
            Store::Dir(d) => match std::fs::remove_file(d.join(key)) {
                Err(e) if e.kind() != std::io::ErrorKind::NotFound => Err(LwkError::generic(format!("cannot remove {key}: {e}"))),
                _ => Ok(()),
            },
            Store::Custom(h) => h.remove(key),
        }
    }
}

fn update_key(n: u32) -> String {
    format!("update_{n:06}")
}

pub struct Wollet {
    pub network: Network,
    pub descriptor: Descriptor,
    pub state: Mutex<WolletState>,
    store: Store,
    merge_threshold: Option<u32>,
}

impl Wollet {
    /// Opens a wallet on `store`, applying the updates it holds.
    pub fn open(network: Network, descriptor: Descriptor, store: Store, merge_threshold: Option<u32>) -> Res<Wollet> {
        if descriptor.mainnet != network.is_mainnet() {
            return Err(LwkError::generic(format!(
                "descriptor is for {}, wallet network is {}",
                if descriptor.mainnet { "mainnet" } else { "a test network" },
                network.name()
            )));
        }
        let w = Wollet { network, descriptor, state: Mutex::new(WolletState::default()), store, merge_threshold };
        let mut n = 0;
        while let Some(bytes) = w.store.get(&update_key(n))? {
            let u = Update::deserialize(&bytes).map_err(|e| LwkError::generic(format!("stored wallet state {} is corrupt: {e}", update_key(n))))?;
            w.apply(&u, false)?;
            n += 1;
        }
        w.lock().n_updates = n;
        {
            let mut s = w.lock();
            w.refresh_scripts(&mut s);
        }
        Ok(w)
    }

    /// A wallet in memory (datadir None) or keeping its state in `datadir`.
    pub fn new(network: Network, descriptor: Descriptor, datadir: Option<String>) -> Res<Wollet> {
        let store = match datadir {
            None => Store::Memory,
            Some(d) => Store::Dir(PathBuf::from(d).join(network.name()).join(descriptor.dwid(&network))),
        };
        Wollet::open(network, descriptor, store, Some(DEFAULT_MERGE_THRESHOLD))
    }

    pub fn lock(&self) -> MutexGuard<'_, WolletState> {
        self.state.lock().unwrap_or_else(|e| e.into_inner())
    }

    pub fn dwid(&self) -> String {
        self.descriptor.dwid(&self.network)
    }

    pub fn policy_asset(&self) -> Hash {
        self.network.policy_asset
    }

    /// Highest used index of `chain` among the outputs of the wallet's transactions.
    fn last_used(&self, s: &WolletState, chain: u32) -> Option<u32> {
        s.txs
            .iter()
            .flat_map(|e| e.tx.outputs.iter())
            .filter_map(|o| s.scripts.get(&o.script))
            .filter(|(c, _)| *c == chain)
            .map(|(_, i)| *i)
            .max()
    }

    /// Derives scripts until each chain has GAP unused ones past its last used index.
    fn refresh_scripts(&self, s: &mut WolletState) {
        loop {
            let mut grew = false;
            for chain in 0..2 {
                let target = (self.last_used(s, chain).map(|i| i + 1).unwrap_or(0) + GAP).max(s.scanned_to + 1);
                while s.derived[chain as usize] < target {
                    let i = s.derived[chain as usize];
                    s.scripts.entry(self.descriptor.script_pubkey(chain, i)).or_insert((chain, i));
                    s.derived[chain as usize] += 1;
                    grew = true;
                }
            }
            if !grew {
                return;
            }
        }
    }

    /// (chain, index) of a script of this wallet.
    pub fn owned_script(&self, script: &[u8]) -> Option<(u32, u32)> {
        self.lock().scripts.get(script).copied()
    }

    /// First index of `chain` after the last used one.
    pub fn next_index(&self, chain: u32) -> u32 {
        let s = self.lock();
        self.last_used(&s, chain).map(|i| i + 1).unwrap_or(0)
    }

    /// The secrets of an output the wallet can read: explicit, or unblinded with the wallet's key.
    pub fn secrets_of(&self, o: &TxOutput) -> Option<TxOutSecretsData> {
        o.secrets_with(&self.descriptor.blinding_privkey(&o.script))
    }

    /// Adds (or updates the height of) a transaction, without storing it.
    fn add_entry(&self, s: &mut WolletState, tx: Tx, height: Option<u32>, time: Option<u32>) {
        let txid = tx.txid();
        match s.txs.iter_mut().find(|e| e.txid == txid) {
            Some(e) => {
                e.height = height;
                e.time = time;
            }
            None => s.txs.push(WalletTxEntry { tx, txid, height, time }),
        }
    }

    pub fn all_txs(&self) -> Vec<(Tx, Option<u32>)> {
        self.lock().txs.iter().map(|e| (e.tx.clone(), e.height)).collect()
    }

    pub fn tip(&self) -> Option<(u32, Hash)> {
        self.lock().tip
    }

    pub fn has_tx(&self, txid: &Hash, height: Option<u32>) -> bool {
        self.lock().txs.iter().any(|e| e.txid == *txid && e.height == height)
    }

    /// Applies an update; with `persist` it is also written to the store.
    pub fn apply(&self, u: &Update, persist: bool) -> Res<()> {
        let dwid = self.dwid();
        if !u.dwid.is_empty() && u.dwid != dwid {
            return Err(LwkError::generic("the update was made for another wallet (descriptor mismatch)"));
        }
        let mut s = self.lock();
        let times: HashMap<Hash, u32> = u.times.iter().copied().collect();
        for (tx, h) in &u.txs {
            let time = times.get(&tx.txid()).copied();
            self.add_entry(&mut s, tx.clone(), *h, time);
        }
        s.scanned_to = s.scanned_to.max(u.to_index);
        if u.tip.1 != ZERO || u.tip.0 != 0 {
            s.tip = Some(u.tip);
        }
        self.refresh_scripts(&mut s);
        if persist && !matches!(self.store, Store::Memory) {
            let n = s.n_updates;
            self.store.put(&update_key(n), &u.serialize())?;
            s.n_updates += 1;
            if let Some(t) = self.merge_threshold {
                if s.n_updates >= t.max(2) {
                    let all = self.full_update(&s);
                    self.store.put(&update_key(0), &all.serialize())?;
                    for k in 1..s.n_updates {
                        self.store.remove(&update_key(k))?;
                    }
                    s.n_updates = 1;
                }
            }
        }
        Ok(())
    }

    /// The whole state as one update.
    fn full_update(&self, s: &WolletState) -> Update {
        Update {
            txs: s.txs.iter().map(|e| (e.tx.clone(), e.height)).collect(),
            tip: s.tip.unwrap_or((0, ZERO)),
            times: s.txs.iter().filter_map(|e| e.time.map(|t| (e.txid, t))).collect(),
            dwid: self.dwid(),
            to_index: s.scanned_to,
        }
    }

    /// Whether the transaction pays to or spends from this wallet.
    pub fn is_relevant(&self, tx: &Tx) -> bool {
        let s = self.lock();
        let ours: HashSet<(Hash, u32)> = owned_outpoints(&s);
        tx.outputs.iter().any(|o| s.scripts.contains_key(&o.script)) || tx.inputs.iter().any(|i| ours.contains(&(i.txid, i.vout)))
    }

    /// Adds an unconfirmed transaction that involves the wallet, storing it (one the wallet has
    /// confirmed keeps its height).
    pub fn apply_transaction(&self, tx: Tx) -> Res<()> {
        if !self.is_relevant(&tx) || self.lock().txs.iter().any(|e| e.txid == tx.txid() && e.height.is_some()) {
            return Ok(());
        }
        let tip = self.tip().unwrap_or((0, ZERO));
        self.apply(&Update { txs: vec![(tx, None)], tip, times: Vec::new(), dwid: self.dwid(), to_index: 0 }, true)
    }

    /// Every output of the wallet (spent or not) that it can read.
    pub fn txos(&self) -> Vec<Utxo> {
        let s = self.lock();
        let mut out = Vec::new();
        for e in &s.txs {
            for (vout, o) in e.tx.outputs.iter().enumerate() {
                let Some(&(chain, index)) = s.scripts.get(&o.script) else { continue };
                let Some(secrets) = self.secrets_of(o) else { continue };
                out.push(Utxo { txid: e.txid, vout: vout as u32, height: e.height, output: o.clone(), secrets, chain, index });
            }
        }
        out
    }

    /// Outputs of the wallet not spent by any of its transactions.
    pub fn utxos(&self) -> Vec<Utxo> {
        let spent = self.spent_outpoints();
        self.txos().into_iter().filter(|u| !spent.contains(&(u.txid, u.vout))).collect()
    }

    fn spent_outpoints(&self) -> HashSet<(Hash, u32)> {
        self.lock().txs.iter().flat_map(|e| e.tx.inputs.iter().map(|i| (i.txid, i.vout))).collect()
    }

    pub fn balance(&self) -> BTreeMap<Hash, u64> {
        let mut b = BTreeMap::new();
        b.insert(self.policy_asset(), 0);
        for u in self.utxos() {
            *b.entry(u.secrets.asset).or_insert(0) += u.secrets.value;
        }
        b
    }

    pub fn wallet_txout(&self, u: Utxo) -> WalletTxOut {
        let address = self.descriptor.address(u.chain, u.index, &self.network);
        WalletTxOut { utxo: u, address }
    }

    /// The wallet's view of each of its transactions, newest first (unconfirmed on top).
    pub fn wallet_txs(&self) -> Vec<WalletTx> {
        let txos: HashMap<(Hash, u32), Utxo> = self.txos().into_iter().map(|u| ((u.txid, u.vout), u)).collect();
        let entries: Vec<WalletTxEntry> = self.lock().txs.clone();
        let policy = self.policy_asset();
        let mut out: Vec<(usize, WalletTx)> = entries
            .into_iter()
            .enumerate()
            .map(|(n, e)| {
                let inputs: Vec<Option<WalletTxOut>> =
                    e.tx.inputs.iter().map(|i| txos.get(&(i.txid, i.vout)).map(|u| self.wallet_txout(u.clone()))).collect();
                let outputs: Vec<Option<WalletTxOut>> =
                    (0..e.tx.outputs.len()).map(|v| txos.get(&(e.txid, v as u32)).map(|u| self.wallet_txout(u.clone()))).collect();
                let mut bal: BTreeMap<Hash, i64> = BTreeMap::new();
                for o in outputs.iter().flatten() {
                    *bal.entry(o.utxo.secrets.asset).or_default() += o.utxo.secrets.value as i64;
                }
                for i in inputs.iter().flatten() {
                    *bal.entry(i.utxo.secrets.asset).or_default() -= i.utxo.secrets.value as i64;
                }
                bal.retain(|_, v| *v != 0);
                let fee = e.tx.fee(&policy);
                let kind = tx_kind(&e.tx, &bal, fee, &policy);
                (n, WalletTx { tx: e.tx, txid: e.txid, height: e.height, time: e.time, balance: bal.into_iter().collect(), fee, kind, inputs, outputs })
            })
            .collect();
        out.sort_by(|(na, a), (nb, b)| {
            let ha = a.height.unwrap_or(u32::MAX);
            let hb = b.height.unwrap_or(u32::MAX);
            hb.cmp(&ha).then(nb.cmp(na))
        });
        out.into_iter().map(|(_, t)| t).collect()
    }

    /// Witness weight to spend one of the wallet's outputs, at most.
    pub fn max_weight_to_satisfy(&self) -> u32 {
        max_weight_to_satisfy(&self.descriptor)
    }

    /// The address at `index` of the external chain, or the first unused one.
    pub fn address(&self, index: Option<u32>) -> AddressResult {
        let index = index.unwrap_or_else(|| self.next_index(0));
        AddressResult { address: self.descriptor.address(0, index, &self.network), index }
    }
}

fn owned_outpoints(s: &WolletState) -> HashSet<(Hash, u32)> {
    let mut set = HashSet::new();
    for e in &s.txs {
        for (v, o) in e.tx.outputs.iter().enumerate() {
            if s.scripts.contains_key(&o.script) {
                set.insert((e.txid, v as u32));
            }
        }
    }
    set
}

/// Witness weight of a spend (items count, signatures with sighash byte, keys, scripts).
pub fn max_weight_to_satisfy(d: &Descriptor) -> u32 {
    let sig = 1 + 73;
    let wpkh = 1 + sig + 1 + 33;
    let multi = |k: u32, n: u32| {
        let ws = 3 + 34 * n;
        1 + 1 + k * sig + (if ws < 0xfd { 1 } else { 3 }) + ws
    };
    match d.kind {
        DescKind::Wpkh => wpkh,
        DescKind::ShWpkh => wpkh + 4 * 23,
        DescKind::WshMulti => multi(d.threshold as u32, d.keys.len() as u32),
        DescKind::ShWshMulti => multi(d.threshold as u32, d.keys.len() as u32) + 4 * 35,
    }
}

/// "issuance", "reissuance", "burn", "incoming", "outgoing", "redeposit" or "unknown".
pub fn tx_kind(tx: &Tx, bal: &BTreeMap<Hash, i64>, fee: u64, policy: &Hash) -> String {
    if let Some((_, reissue)) = tx.inputs.iter().find_map(|i| i.issuance_entropy()) {
        return if reissue { "reissuance" } else { "issuance" }.into();
    }
    let burn = tx.outputs.iter().any(|o| o.script.first() == Some(&OP_RETURN) && o.value > 0 && bal.get(&o.asset).map_or(false, |v| *v < 0));
    if burn {
        return "burn".into();
    }
    if bal.is_empty() {
        return "unknown".into();
    }
    if bal.values().all(|v| *v >= 0) {
        return "incoming".into();
    }
    if bal.len() == 1 && bal.get(policy) == Some(&-(fee as i64)) {
        return "redeposit".into();
    }
    if bal.values().all(|v| *v <= 0) {
        return "outgoing".into();
    }
    "unknown".into()
}

// ---- objects ----

#[derive(Clone)]
pub struct WalletTxOut {
    pub utxo: Utxo,
    pub address: Address,
}

pub struct WalletTx {
    pub tx: Tx,
    pub txid: Hash,
    pub height: Option<u32>,
    pub time: Option<u32>,
    pub balance: Vec<(Hash, i64)>,
    pub fee: u64,
    pub kind: String,
    pub inputs: Vec<Option<WalletTxOut>>,
    pub outputs: Vec<Option<WalletTxOut>>,
}

impl WalletTx {
    /// Explorer link that shows the amounts: "<url>/tx/<txid>#blinded=value,asset,vbf,abf,…"
    /// over the confidential outputs the wallet reads.
    pub fn unblinded_url(&self, explorer_url: &str) -> String {
        let base = explorer_url.trim_end_matches('/');
        let parts: Vec<String> = self
            .outputs
            .iter()
            .flatten()
            .filter(|o| o.utxo.output.is_confidential())
            .map(|o| {
                let s = &o.utxo.secrets;
                format!("{},{},{},{}", s.value, hex_encode(&s.asset), hex_encode(&s.value_bf), hex_encode(&s.asset_bf))
            })
            .collect();
        format!("{base}/tx/{}#blinded={}", hex_encode(&self.txid), parts.join(","))
    }
}

pub struct AddressResult {
    pub address: Address,
    pub index: u32,
}

pub struct WolletBuilder {
    network: Network,
    descriptor: Descriptor,
}

/// A Kotlin ForeignStore shared by the wallets opened on it.
pub struct ForeignStoreLink {
    pub store: Arc<ForeignStoreHandle>,
}

object!(wollet, Wollet);
object!(wallettx, WalletTx);
object!(wallettxout, WalletTxOut);
object!(addressresult, AddressResult);
object!(wolletbuilder, WolletBuilder);
object!(foreignstorelink, ForeignStoreLink);

// Wollet

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_wollet_new(network: Ptr, descriptor: Ptr, datadir: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let network = take::<Network>(network).as_ref().clone();
        let descriptor = take::<Descriptor>(descriptor).as_ref().clone();
        let datadir = lift_with(datadir, |r| r.option(|r| r.string()))?;
        Ok(into_ptr(Wollet::new(network, descriptor, datadir)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_wollet_with_custom_store(network: Ptr, descriptor: Ptr, store: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let network = take::<Network>(network).as_ref().clone();
        let descriptor = take::<Descriptor>(descriptor).as_ref().clone();
        let link = take::<ForeignStoreLink>(store);
        Ok(into_ptr(Wollet::open(network, descriptor, Store::Custom(link.store.clone()), Some(DEFAULT_MERGE_THRESHOLD))?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_address(ptr: Ptr, index: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let w = take::<Wollet>(ptr);
        let index = lift_with(index, |r| r.option(|r| r.u32()))?;
        Ok(into_ptr(w.address(index)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_apply_update(ptr: Ptr, update: Ptr, status: *mut RustCallStatus) {
    call(status, || {
        let w = take::<Wollet>(ptr);
        let u = take::<Update>(update);
        w.apply(&u, true)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_apply_transaction(ptr: Ptr, tx: Ptr, status: *mut RustCallStatus) {
    call(status, || {
        let w = take::<Wollet>(ptr);
        let tx = take::<Tx>(tx).as_ref().clone();
        w.apply_transaction(tx)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_balance(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let b = take::<Wollet>(ptr).balance();
        Ok(lower_with(|w| w.map(b.iter(), |w, a| w.string(&hex_encode(a)), |w, v| w.u64(*v))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_descriptor(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<Wollet>(ptr).descriptor.clone())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_dwid(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Wollet>(ptr).dwid())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_is_amp0(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<Wollet>(ptr).descriptor.is_amp0() as i8))
}

/// Every descriptor kind read here (wpkh, sh-wpkh, wsh, sh-wsh) spends segwit outputs.
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_is_segwit(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || {
        let _w = take::<Wollet>(ptr);
        Ok(1)
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_max_weight_to_satisfy(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<Wollet>(ptr).max_weight_to_satisfy()))
}

fn lower_wallet_txs(txs: Vec<WalletTx>) -> RustBuffer {
    lower_with(|w| w.seq(txs, |w, t| w.ptr(into_ptr(t))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_transactions(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_wallet_txs(take::<Wollet>(ptr).wallet_txs())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_transactions_paginated(ptr: Ptr, offset: u32, limit: u32, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let txs: Vec<WalletTx> = take::<Wollet>(ptr).wallet_txs().into_iter().skip(offset as usize).take(limit as usize).collect();
        Ok(lower_wallet_txs(txs))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_transaction(ptr: Ptr, txid: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let w = take::<Wollet>(ptr);
        let txid = take_txid(txid);
        let t = w.wallet_txs().into_iter().find(|t| t.txid == txid);
        let t = t.ok_or_else(|| LwkError::generic(format!("transaction {} is not in the wallet", hex_encode(&txid))))?;
        Ok(into_ptr(t))
    })
}

fn lower_txouts(w: &Wollet, v: Vec<Utxo>) -> RustBuffer {
    lower_with(|wr| wr.seq(v, |wr, u| wr.ptr(into_ptr(w.wallet_txout(u)))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_utxos(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let w = take::<Wollet>(ptr);
        Ok(lower_txouts(&w, w.utxos()))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_txos(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let w = take::<Wollet>(ptr);
        Ok(lower_txouts(&w, w.txos()))
    })
}

/// Unspent outputs to the wallet's scripts that open with `key` (sent with another blinding key),
/// as external utxos the wallet can spend.
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_unblind_utxos_with(ptr: Ptr, blinding_privkey: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let w = take::<Wollet>(ptr);
        let key = take::<crate::keys::SecretKey>(blinding_privkey).bytes;
        let spent = w.spent_outpoints();
        let max_weight = w.max_weight_to_satisfy();
        let mut found = Vec::new();
        for (tx, _) in w.all_txs() {
            let txid = tx.txid();
            for (vout, o) in tx.outputs.iter().enumerate() {
                if spent.contains(&(txid, vout as u32)) || w.owned_script(&o.script).is_none() {
                    continue;
                }
                if let Ok(secrets) = o.unblind(&key) {
                    let output = o.clone();
                    found.push(ExternalUtxo { txid, vout: vout as u32, output, secrets, max_weight_to_satisfy: max_weight });
                }
            }
        }
        Ok(lower_with(|wr| wr.seq(found, |wr, u| wr.ptr(into_ptr(u)))))
    })
}

/// Scans with `client` until the wallet has the transaction (a few tries, 100 ms apart).
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wollet_wait_for_tx(ptr: Ptr, txid: Ptr, client: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let w = take::<Wollet>(ptr);
        let txid = take_txid(txid);
        let client = take::<Client>(client);
        for attempt in 0..30 {
            if let Some(u) = client.full_scan(&w, None)? {
                w.apply(&u, true)?;
            }
            if let Some(t) = w.wallet_txs().into_iter().find(|t| t.txid == txid) {
                return Ok(into_ptr(t));
            }
            if attempt < 29 {
                std::thread::sleep(std::time::Duration::from_millis(100));
            }
        }
        Err(LwkError::generic(format!("transaction {} not found: it did not reach the wallet", hex_encode(&txid))))
    })
}

// WalletTx

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettx_balance(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let t = take::<WalletTx>(ptr);
        Ok(lower_with(|w| w.map(t.balance.iter().map(|(a, v)| (a, *v)), |w, a| w.string(&hex_encode(a)), |w, v| w.i64(v))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettx_fee(ptr: Ptr, status: *mut RustCallStatus) -> u64 {
    call(status, || Ok(take::<WalletTx>(ptr).fee))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettx_height(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let t = take::<WalletTx>(ptr);
        Ok(lower_with(|w| w.option(t.height, |w, h| w.u32(h))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettx_timestamp(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let t = take::<WalletTx>(ptr);
        Ok(lower_with(|w| w.option(t.time, |w, h| w.u32(h))))
    })
}

fn lower_opt_txouts(v: &[Option<WalletTxOut>]) -> RustBuffer {
    lower_with(|w| w.seq(v.iter(), |w, o| w.option(o.as_ref(), |w, o| w.ptr(into_ptr(o.clone())))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettx_inputs(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_opt_txouts(&take::<WalletTx>(ptr).inputs)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettx_outputs(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_opt_txouts(&take::<WalletTx>(ptr).outputs)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettx_tx(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<WalletTx>(ptr).tx.clone())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettx_txid(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(txid_ptr(take::<WalletTx>(ptr).txid)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettx_type_(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(&take::<WalletTx>(ptr).kind)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettx_unblinded_url(ptr: Ptr, explorer_url: RustBuffer, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let t = take::<WalletTx>(ptr);
        Ok(lower_string(t.unblinded_url(&lift_string(explorer_url))))
    })
}

// WalletTxOut

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettxout_address(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<WalletTxOut>(ptr).address.clone())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettxout_ext_int(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let o = take::<WalletTxOut>(ptr);
        Ok(lower_with(|w| write_chain(w, o.utxo.chain)))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettxout_height(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let o = take::<WalletTxOut>(ptr);
        Ok(lower_with(|w| w.option(o.utxo.height, |w, h| w.u32(h))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettxout_outpoint(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let o = take::<WalletTxOut>(ptr);
        Ok(into_ptr(OutPoint { txid: o.utxo.txid, vout: o.utxo.vout }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettxout_script_pubkey(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Script { bytes: take::<WalletTxOut>(ptr).utxo.output.script.clone() })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettxout_unblinded(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<WalletTxOut>(ptr).utxo.secrets.clone())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wallettxout_wildcard_index(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<WalletTxOut>(ptr).utxo.index))
}

// AddressResult

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_addressresult_address(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<AddressResult>(ptr).address.clone())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_addressresult_index(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<AddressResult>(ptr).index))
}

// WolletBuilder

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_wolletbuilder_new(network: Ptr, descriptor: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let network = take::<Network>(network).as_ref().clone();
        let descriptor = take::<Descriptor>(descriptor).as_ref().clone();
        Ok(into_ptr(WolletBuilder { network, descriptor }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_wolletbuilder_build(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let b = take::<WolletBuilder>(ptr);
        Ok(into_ptr(Wollet::open(b.network.clone(), b.descriptor.clone(), Store::Memory, Some(DEFAULT_MERGE_THRESHOLD))?))
    })
}

// ForeignStoreLink

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_foreignstorelink_new(store: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(ForeignStoreLink { store: Arc::new(ForeignStoreHandle::from_ptr(store)) })))
}
