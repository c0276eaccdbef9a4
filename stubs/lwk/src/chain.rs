// Stand-in for the native `lwk` library: the in-process regtest chain and LwkTestEnv.
//
// LwkTestEnv makes a Chain in memory (blocks, mempool, all transactions, a small node wallet that
// plays elementsd's faucet) and names it by loopback URLs (electrum, esplora, waterfalls, amp2).
// Nothing listens there: `resolve` maps a URL back to its chain through a registry, and any other
// URL fails (there is no network). Chains live as long as an env or a client holds them.
use crate::address::Address;
use crate::buf::{lift_with, lower_string};
use crate::error::{LwkError, Res};
use crate::ffi::{call, call_infallible, RustBuffer, RustCallStatus};
use crate::network::Network;
use crate::obj::{into_ptr, take, Ptr};
use crate::sha256::{hex_encode, sha256};
use crate::tx::{
    asset_id, blinding_factors, hash_from_hex, sha256d, token_id, txid_ptr, Hash, IssuanceInput, Tx, TxInput,
    TxOutput, ZERO,
};
use std::collections::{HashMap, HashSet};
use std::sync::atomic::{AtomicU32, Ordering};
use std::sync::{Arc, Mutex, Weak};

pub const BLOCK_VERSION: u32 = 0x2000_0000;
/// Minimum relay fee rate, sat per 1000 discounted vbytes.
pub const MIN_FEE_RATE: u64 = 100;

#[derive(Clone, Debug)]
pub struct Block {
    pub hash: Hash,
    pub prev: Hash,
    pub height: u32,
    pub time: u32,
    pub merkle_root: Hash,
    pub txids: Vec<Hash>,
}

#[derive(Default)]
struct NodeWallet {
    /// Scripts of the node, with the blinding private key of its confidential addresses.
    scripts: HashMap<Vec<u8>, Option<[u8; 32]>>,
    /// Unspent outputs of the node: (txid, vout, asset, value).
    utxos: Vec<(Hash, u32, Hash, u64)>,
    next_address: u32,
    coinbases: u64,
}

#[derive(Default)]
struct ChainState {
    blocks: Vec<Block>,
    mempool: Vec<Hash>,
    txs: HashMap<Hash, Tx>,
    heights: HashMap<Hash, u32>,
    /// (txid, vout) → spending txid.
    spent: HashMap<(Hash, u32), Hash>,
    /// script → txids that pay to it or spend from it, in arrival order.
    by_script: HashMap<Vec<u8>, Vec<Hash>>,
    /// Matured coinbase coins the node spends (txid → the output at vout 0).
    coinbase: HashMap<Hash, TxOutput>,
    node: NodeWallet,
}

pub struct Chain {
    pub network: Network,
    state: Mutex<ChainState>,
}

fn now() -> u32 {
    crate::lightning::now_secs() as u32
}

fn merkle_root(txids: &[Hash]) -> Hash {
    if txids.is_empty() {
        return ZERO;
    }
    let mut level: Vec<Hash> = txids.to_vec();
    while level.len() > 1 {
        level = level.chunks(2).map(|c| sha256d(&[c[0], *c.last().unwrap()].concat())).collect();
    }
    level[0]
}

impl ChainState {
    fn prevout(&self, txid: &Hash, vout: u32) -> Option<TxOutput> {
        if let Some(tx) = self.txs.get(txid) {
            return tx.outputs.get(vout as usize).cloned();
        }
        if vout == 0 {
            return self.coinbase.get(txid).cloned();
        }
        None
    }

    fn mine_one(&mut self) {
        let prev = self.blocks.last().cloned();
        let txids = std::mem::take(&mut self.mempool);
        let height = prev.as_ref().map(|b| b.height + 1).unwrap_or(0);
        let time = match &prev {
            Some(p) => now().max(p.time + 1),
            None => 1_296_688_602,
        };
        let prev_hash = prev.map(|b| b.hash).unwrap_or(ZERO);
        let root = merkle_root(&txids);
        let mut header = BLOCK_VERSION.to_le_bytes().to_vec();
        header.extend_from_slice(&prev_hash);
        header.extend_from_slice(&root);
        header.extend_from_slice(&time.to_le_bytes());
        header.extend_from_slice(&height.to_le_bytes());
        let hash = sha256d(&header);
        for t in &txids {
            self.heights.insert(*t, height);
        }
        self.blocks.push(Block { hash, prev: prev_hash, height, time, merkle_root: root, txids });
    }

    /// Checks `tx` as a node would before taking it into the mempool.
    fn check(&self, tx: &Tx, policy: &Hash) -> Res<()> {
        let reject = |m: &str| Err(LwkError::generic(format!("sendrawtransaction RPC error: {m}")));
        if tx.inputs.is_empty() {
            return reject("bad-txns-vin-empty");
        }
        if tx.outputs.is_empty() {
            return reject("bad-txns-vout-empty");
        }
        let mut seen = HashSet::new();
        let mut bal: HashMap<Hash, i128> = HashMap::new();
        for i in &tx.inputs {
            if !seen.insert((i.txid, i.vout)) {
                return reject("bad-txns-inputs-duplicate");
            }
            let Some(prev) = self.prevout(&i.txid, i.vout) else {
                return reject("bad-txns-inputs-missingorspent");
            };
            if self.spent.contains_key(&(i.txid, i.vout)) {
                return reject("bad-txns-inputs-missingorspent (txn-mempool-conflict)");
            }
            if i.witness.is_empty() {
                return reject("non-mandatory-script-verify-flag (Witness program was passed an empty witness)");
            }
            *bal.entry(prev.asset).or_default() += prev.value as i128;
            if let Some(is) = &i.issuance {
                let (entropy, reissue) = i.issuance_entropy().unwrap();
                if reissue {
                    let token = token_id(&entropy);
                    let has_token = tx.inputs.iter().any(|j| self.prevout(&j.txid, j.vout).map(|o| o.asset == token).unwrap_or(false));
                    if !has_token {
                        return reject("bad-txns-reissuance-without-token");
                    }
                }
                *bal.entry(asset_id(&entropy)).or_default() += is.amount as i128;
                *bal.entry(token_id(&entropy)).or_default() += is.token_amount as i128;
            }
        }
        for o in &tx.outputs {
            *bal.entry(o.asset).or_default() -= o.value as i128;
        }
        if let Some((a, d)) = bal.iter().find(|(_, d)| **d != 0) {
            let what = if *d < 0 { "bad-txns-in-belowout" } else { "bad-txns-in-ne-out" };
            return reject(&format!("{what} (asset {}, difference {d})", hex_encode(a)));
        }
        let min_fee = tx.discount_vsize() as u64 * MIN_FEE_RATE / 1000;
        if tx.fee(policy) < min_fee {
            return reject(&format!("min relay fee not met, {} < {min_fee}", tx.fee(policy)));
        }
        Ok(())
    }

    fn insert(&mut self, tx: Tx) -> Hash {
        let txid = tx.txid();
        for i in &tx.inputs {
            self.spent.insert((i.txid, i.vout), txid);
            if let Some(prev) = self.prevout(&i.txid, i.vout) {
                self.by_script.entry(prev.script.clone()).or_default().push(txid);
            }
            self.node.utxos.retain(|u| !(u.0 == i.txid && u.1 == i.vout));
        }
        for (vout, o) in tx.outputs.iter().enumerate() {
            if o.script.is_empty() {
                continue;
            }
            let list = self.by_script.entry(o.script.clone()).or_default();
            if list.last() != Some(&txid) {
                list.push(txid);
            }
            if let Some(key) = self.node.scripts.get(&o.script) {
                let secrets = match key {
                    Some(k) => o.unblind(k).ok().map(|s| (s.asset, s.value)),
                    None => o.explicit_secrets().map(|s| (s.asset, s.value)),
                };
                if let Some((asset, value)) = secrets {
                    self.node.utxos.push((txid, vout as u32, asset, value));
                }
            }
        }
        self.txs.insert(txid, tx);
        self.mempool.push(txid);
        txid
    }
}

/// The witness the node puts on the inputs it spends (its own coins).
const NODE_WITNESS: &[u8] = b"node-wallet-signature";

impl Chain {
    pub fn new(network: Network) -> Chain {
        let chain = Chain { network, state: Mutex::new(ChainState::default()) };
        {
            let mut s = chain.state.lock().unwrap();
            s.mine_one(); // genesis
            for _ in 0..100 {
                s.mine_one(); // the node's coinbases mature
            }
        }
        chain
    }

    fn lock(&self) -> std::sync::MutexGuard<'_, ChainState> {
        self.state.lock().unwrap_or_else(|e| e.into_inner())
    }

    /// Checks and takes `tx` into the mempool; a transaction already known is accepted again.
    pub fn broadcast(&self, tx: Tx) -> Res<Hash> {
        let mut s = self.lock();
        let txid = tx.txid();
        if s.txs.contains_key(&txid) {
            return Ok(txid);
        }
        s.check(&tx, &self.network.policy_asset)?;
        Ok(s.insert(tx))
    }

    pub fn get_tx(&self, txid: &Hash) -> Option<Tx> {
        self.lock().txs.get(txid).cloned()
    }

    /// Time of the block at `height`.
    pub fn block_time(&self, height: u32) -> Option<u32> {
        self.lock().blocks.get(height as usize).map(|b| b.time)
    }

    /// (height, hash, time) of the last block.
    pub fn tip(&self) -> (u32, Hash, u32) {
        let b = self.tip_block();
        (b.height, b.hash, b.time)
    }

    pub fn tip_block(&self) -> Block {
        self.lock().blocks.last().cloned().unwrap()
    }

    pub fn genesis_hash(&self) -> Hash {
        self.lock().blocks[0].hash
    }

    pub fn height(&self) -> u32 {
        self.tip().0
    }

    /// Txids of the transactions paying to or spending from any of `scripts`: confirmed ones by
    /// height, then the mempool, each with its height.
    pub fn txs_touching(&self, scripts: &[Vec<u8>]) -> Vec<(Hash, Option<u32>)> {
        let s = self.lock();
        let mut seen = HashSet::new();
        let mut out: Vec<(Hash, Option<u32>)> = Vec::new();
        for sc in scripts {
            for t in s.by_script.get(sc).into_iter().flatten() {
                if seen.insert(*t) {
                    out.push((*t, s.heights.get(t).copied()));
                }
            }
        }
        out.sort_by_key(|(_, h)| h.unwrap_or(u32::MAX));
        out
    }

    pub fn has_history(&self, script: &[u8]) -> bool {
        self.lock().by_script.get(script).map(|v| !v.is_empty()).unwrap_or(false)
    }

    pub fn is_spent(&self, txid: &Hash, vout: u32) -> bool {
        self.lock().spent.contains_key(&(*txid, vout))
    }

    pub fn mine(&self, n: u32) {
        let mut s = self.lock();
        for _ in 0..n {
            s.mine_one();
        }
    }

    /// A new confidential address of the node wallet.
    pub fn node_address(&self) -> Address {
        let mut s = self.lock();
        let n = s.node.next_address;
        s.node.next_address += 1;
        let script = [&[0x00u8, 0x14][..], &sha256(format!("node-script/{n}").as_bytes())[..20]].concat();
        let key = sha256(format!("node-blinding/{n}").as_bytes());
        s.node.scripts.insert(script.clone(), Some(key));
        Address { network: self.network.clone(), script, blinding_pubkey: Some(crate::keys::pubkey_of(&key)) }
    }

    fn node_change_script(s: &mut ChainState) -> Vec<u8> {
        let script = [&[0x00u8, 0x14][..], &sha256(b"node-change")[..20]].concat();
        s.node.scripts.insert(script.clone(), None);
        script
    }

    /// A fresh matured coinbase coin of `value` policy sats, and the input spending it.
    fn coinbase_input(&self, s: &mut ChainState, value: u64) -> TxInput {
        s.node.coinbases += 1;
        let txid = sha256d(format!("coinbase/{}/{}", hex_encode(&s.blocks[0].hash), s.node.coinbases).as_bytes());
        let script = Chain::node_change_script(s);
        s.coinbase.insert(txid, TxOutput::explicit(script, self.network.policy_asset, value));
        let mut i = TxInput::new(txid, 0);
        i.witness = vec![NODE_WITNESS.to_vec()];
        i
    }

    /// Adds the fee output, taking it from the policy change output at `change` (fee rate 0.1
    /// sat/vbyte, as the node pays).
    fn pay_fee(&self, tx: &mut Tx, change: usize) -> Res<()> {
        let policy = self.network.policy_asset;
        tx.outputs.push(TxOutput::fee(policy, 0));
        let fee = (tx.discount_vsize() as u64 * MIN_FEE_RATE).div_ceil(1000).max(1) + 10;
        let c = &mut tx.outputs[change];
        c.value = c.value.checked_sub(fee).ok_or_else(|| LwkError::generic("node wallet: insufficient funds for the fee"))?;
        tx.outputs.last_mut().unwrap().value = fee;
        Ok(())
    }

    /// An output to `address`: confidential when the address carries a blinding pubkey.
    fn output_to(address: &Address, asset: Hash, value: u64, seed: &[u8]) -> TxOutput {
        match address.blinding_pubkey {
            Some(pk) => {
                let (abf, vbf) = blinding_factors(seed);
                TxOutput::blinded(address.script.clone(), asset, value, pk, abf, vbf)
            }
            None => TxOutput::explicit(address.script.clone(), asset, value),
        }
    }

    /// The node sends `sats` of `asset` (policy asset if None) to `address`; the transaction
    /// waits in the mempool.
    pub fn faucet_send(&self, address: &Address, sats: u64, asset: Option<Hash>) -> Res<Hash> {
        let policy = self.network.policy_asset;
        let asset = asset.unwrap_or(policy);
        if sats == 0 {
            return Err(LwkError::generic("sendtoaddress RPC error: Invalid amount for send"));
        }
        let mut s = self.lock();
        let mut tx = Tx::new();
        let mut outputs = Vec::new();
        let seed = format!("faucet/{}/{}", s.node.coinbases, s.txs.len());
        outputs.push(Chain::output_to(address, asset, sats, seed.as_bytes()));
        if asset == policy {
            tx.inputs.push(self.coinbase_input(&mut s, sats + 100_000));
            outputs.push(TxOutput::explicit(Chain::node_change_script(&mut s), policy, 100_000));
        } else {
            let mut got = 0u64;
            let coins: Vec<_> = s.node.utxos.iter().filter(|u| u.2 == asset).cloned().collect();
            for (txid, vout, _, value) in coins {
                if got >= sats {
                    break;
                }
                let mut i = TxInput::new(txid, vout);
                i.witness = vec![NODE_WITNESS.to_vec()];
                tx.inputs.push(i);
                got += value;
            }
            if got < sats {
                return Err(LwkError::generic(format!("sendtoaddress RPC error: Insufficient funds of asset {}", hex_encode(&asset))));
            }
            if got > sats {
                outputs.push(TxOutput::explicit(Chain::node_change_script(&mut s), asset, got - sats));
            }
            tx.inputs.push(self.coinbase_input(&mut s, 100_000));
            outputs.push(TxOutput::explicit(Chain::node_change_script(&mut s), policy, 100_000));
        }
        tx.outputs = outputs;
        let change = tx.outputs.len() - 1;
        self.pay_fee(&mut tx, change)?;
        s.check(&tx, &policy)?;
        Ok(s.insert(tx))
    }

    /// The node issues `sats` of a new asset (and one reissuance token) to itself; returns the
    /// asset id.
    pub fn issue_asset(&self, sats: u64) -> Res<Hash> {
        let policy = self.network.policy_asset;
        if sats == 0 {
            return Err(LwkError::generic("issueasset RPC error: Invalid amount"));
        }
        let mut s = self.lock();
        let mut input = self.coinbase_input(&mut s, 100_000);
        input.issuance = Some(IssuanceInput { nonce: ZERO, entropy: ZERO, amount: sats, token_amount: 1 });
        let (asset, token) = input.issued_ids().unwrap();
        let script = Chain::node_change_script(&mut s);
        let mut tx = Tx::new();
        tx.inputs.push(input);
        tx.outputs.push(TxOutput::explicit(script.clone(), asset, sats));
        tx.outputs.push(TxOutput::explicit(script.clone(), token, 1));
        tx.outputs.push(TxOutput::explicit(script, policy, 100_000));
        self.pay_fee(&mut tx, 2)?;
        s.check(&tx, &policy)?;
        s.insert(tx);
        Ok(asset)
    }
}

// ---- registry of loopback URLs ----

#[derive(Clone, Copy, PartialEq, Debug)]
pub enum Service {
    Electrum,
    Esplora,
    Waterfalls,
    Amp2,
}

static REGISTRY: Mutex<Vec<(String, Service, Weak<Chain>)>> = Mutex::new(Vec::new());
static NEXT_PORT: AtomicU32 = AtomicU32::new(0);

/// "tcp://127.0.0.1:1234/x" → "127.0.0.1:1234" (localhost counts as 127.0.0.1).
fn host_port(url: &str) -> String {
    let u = url.trim();
    let u = u.split_once("://").map(|(_, r)| r).unwrap_or(u);
    let hp = u.split('/').next().unwrap_or("");
    hp.replace("localhost", "127.0.0.1")
}

fn register(chain: &Arc<Chain>, with_amp2: bool) -> u32 {
    let base = 40_000 + (std::process::id() % 1000) * 10 + NEXT_PORT.fetch_add(10, Ordering::SeqCst) % 20_000;
    let mut r = REGISTRY.lock().unwrap_or_else(|e| e.into_inner());
    r.retain(|(_, _, w)| w.strong_count() > 0);
    let mut services = vec![Service::Electrum, Service::Esplora, Service::Waterfalls];
    if with_amp2 {
        services.push(Service::Amp2);
    }
    for (k, s) in services.into_iter().enumerate() {
        r.push((format!("127.0.0.1:{}", base + k as u32), s, Arc::downgrade(chain)));
    }
    base
}

/// The chain serving `service` at `url`; any other URL fails as an unreachable server.
pub fn resolve(url: &str, service: Service) -> Res<Arc<Chain>> {
    let hp = host_port(url);
    let r = REGISTRY.lock().unwrap_or_else(|e| e.into_inner());
    for (u, s, w) in r.iter() {
        if *u == hp && *s == service {
            if let Some(c) = w.upgrade() {
                return Ok(c);
            }
        }
    }
    Err(LwkError::generic(format!("cannot connect to {service:?} server at {url:?}: connection refused (no such server)")))
}

// ---- LwkTestEnv ----

pub struct LwkTestEnv {
    pub chain: Arc<Chain>,
    pub port: u32,
    pub with_amp2: bool,
}

impl LwkTestEnv {
    pub fn new(with_amp2: bool) -> LwkTestEnv {
        let chain = Arc::new(Chain::new(Network::regtest_default()));
        let port = register(&chain, with_amp2);
        LwkTestEnv { chain, port, with_amp2 }
    }
    pub fn electrum_url(&self) -> String {
        format!("tcp://127.0.0.1:{}", self.port)
    }
    pub fn esplora_url(&self) -> String {
        format!("http://127.0.0.1:{}", self.port + 1)
    }
    pub fn waterfalls_url(&self) -> String {
        format!("http://127.0.0.1:{}", self.port + 2)
    }
    pub fn amp2_url(&self) -> String {
        format!("http://127.0.0.1:{}", self.port + 3)
    }
}

object!(lwktestenv, LwkTestEnv);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_lwktestenv_new(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(LwkTestEnv::new(false))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_lwktestenv_new_with_amp2(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(LwkTestEnv::new(true))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lwktestenv_electrum_url(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<LwkTestEnv>(ptr).electrum_url())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lwktestenv_esplora_url(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<LwkTestEnv>(ptr).esplora_url())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lwktestenv_waterfalls_url(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<LwkTestEnv>(ptr).waterfalls_url())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lwktestenv_amp2_url(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    // Infallible on the Kotlin side: without newWithAmp2() nothing serves this URL.
    call(status, || Ok(lower_string(take::<LwkTestEnv>(ptr).amp2_url())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lwktestenv_generate(ptr: Ptr, blocks: u32, status: *mut RustCallStatus) {
    call(status, || {
        take::<LwkTestEnv>(ptr).chain.mine(blocks);
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lwktestenv_height(ptr: Ptr, status: *mut RustCallStatus) -> u64 {
    call(status, || Ok(take::<LwkTestEnv>(ptr).chain.height() as u64))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lwktestenv_genesis_block_hash(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(hex_encode(&take::<LwkTestEnv>(ptr).chain.genesis_hash()))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lwktestenv_get_new_address(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<LwkTestEnv>(ptr).chain.node_address())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lwktestenv_network(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<LwkTestEnv>(ptr).chain.network.clone())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lwktestenv_issue_asset(ptr: Ptr, satoshi: u64, status: *mut RustCallStatus) -> RustBuffer {
    call_infallible(status, || Ok(lower_string(hex_encode(&take::<LwkTestEnv>(ptr).chain.issue_asset(satoshi)?))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_lwktestenv_send_to_address(ptr: Ptr, address: Ptr, satoshi: u64, asset: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call_infallible(status, || {
        let env = take::<LwkTestEnv>(ptr);
        let address = take::<Address>(address);
        let asset = lift_with(asset, |r| r.option(|r| r.string()))?;
        let asset = asset.map(|a| hash_from_hex(&a)).transpose()?;
        if address.network.kind != env.chain.network.kind {
            return Err(LwkError::generic("sendtoaddress RPC error: Invalid address"));
        }
        Ok(txid_ptr(env.chain.faucet_send(&address, satoshi, asset)?))
    })
}
