// Stand-in for the native `lwk` library: AMP0 and AMP2. The stand-in plays both servers in memory.
//
// AMP0: Amp0Connected(network, signer data) hands out a challenge; login accepts only the
// signature of that challenge by the signer's login key (Signer.amp0SignChallenge). A logged-in
// user creates accounts (pointer + account xpub m/3'/pointer' → AMP ID) and watch-only
// credentials; Amp0(network, username, password, ampId) logs in watch-only. An account is a
// P2SH-P2WSH 2-of-2 of the server key and the account key, both on chain 1, blinded with the
// signer's SLIP77 key. TxBuilder.finishForAmp0 adds the blinding nonces; Amp0.sign checks them and
// the user's signatures, adds the server's and returns the final transaction.
//
// AMP2: a 2-of-2 P2WSH of the server key and the user key (ELIP-153 paths, blinding from the view
// key). register_wallet and cosign go to the AMP2 server of an LwkTestEnv (by its amp2Url); any
// other URL fails with Amp2HttpException. The server holds one key per network (`amp2_server_key`).
use crate::buf::{lift_string, lift_with, lower_string, lower_with};
use crate::chain::{resolve, Chain, Service};
use crate::descriptor::{DescKey, DescKind, Descriptor, DescriptorPublicKey};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::keys::{base58check_encode, fingerprint, parse_xpub, sign_hash, verify_sig, xpub_from_seed, HARDENED};
use crate::logging::log;
use crate::network::Network;
use crate::obj::{into_ptr, take, Ptr};
use crate::pset::{Pset, PsetData};
use crate::sha256::{hex_decode, hex_encode, sha256};
use crate::signer::{DerivationPath, Signer};
use crate::tx::{Hash, TxOutput};
use crate::txbuilder::TxBuilder;
use crate::wollet::{AddressResult, Wollet};
use std::sync::{Arc, Mutex, MutexGuard, Weak};

/// The child number of the AMP0 login key (m/1195487518).
const LOGIN_PATH: u32 = 0x4741_b11e;

fn lock<T>(m: &Mutex<T>) -> MutexGuard<'_, T> {
    m.lock().unwrap_or_else(|e| e.into_inner())
}

fn hardened(n: u32, what: &str) -> Res<u32> {
    if n >= HARDENED {
        return Err(LwkError::generic(format!("{what} {n} too large")));
    }
    Ok(n | HARDENED)
}

fn network_of(mainnet: bool) -> Network {
    if mainnet {
        Network::mainnet()
    } else {
        Network::testnet()
    }
}

// ---- AMP0: the signer's side ----

pub struct Amp0SignerData {
    pub mainnet: bool,
    pub fingerprint: [u8; 4],
    pub master_xpub: String,
    pub login_pubkey: [u8; 33],
    /// The SLIP77 master blinding key, which the server keeps for watch-only sessions.
    pub master_blinding: Hash,
}

object!(amp0signerdata, Amp0SignerData);

fn challenge_hash(challenge: &str) -> Hash {
    sha256(format!("amp0 challenge/{challenge}").as_bytes())
}

fn account_path(pointer: u32) -> Res<Vec<u32>> {
    Ok(vec![3 | HARDENED, hardened(pointer, "account pointer")?])
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_amp0_signer_data(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let s = take::<Signer>(ptr);
        Ok(into_ptr(Amp0SignerData {
            mainnet: s.network.is_mainnet(),
            fingerprint: s.fingerprint(),
            master_xpub: s.xpub(&[]),
            login_pubkey: s.pubkey_for_path(&[LOGIN_PATH]),
            master_blinding: s.slip77_master_blinding_key(),
        }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_amp0_sign_challenge(ptr: Ptr, challenge: RustBuffer, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let s = take::<Signer>(ptr);
        let challenge = lift_string(challenge);
        if challenge.trim().is_empty() {
            return Err(LwkError::generic("empty AMP0 challenge"));
        }
        Ok(lower_string(hex_encode(&sign_hash(&s.pubkey_for_path(&[LOGIN_PATH]), &challenge_hash(&challenge)))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_signer_amp0_account_xpub(ptr: Ptr, account: u32, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Signer>(ptr).xpub(&account_path(account)?))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0signerdata_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let d = take::<Amp0SignerData>(ptr);
        Ok(lower_string(format!(
            "Amp0SignerData(fingerprint {}, master xpub {}, login key {})",
            hex_encode(&d.fingerprint),
            d.master_xpub,
            hex_encode(&d.login_pubkey)
        )))
    })
}

// ---- AMP0: the server ----

struct Account {
    pointer: u32,
    xpub: String,
    amp_id: String,
    last_index: u32,
}

struct User {
    network: Network,
    fingerprint: [u8; 4],
    master_xpub: String,
    master_blinding: Hash,
    accounts: Vec<Account>,
    watch_only: Option<(String, String)>,
}

/// Users by id (their position).
static AMP0_USERS: Mutex<Vec<User>> = Mutex::new(Vec::new());

fn amp0_server_seed() -> Hash {
    sha256(b"stand-in AMP0 server")
}

/// The account's 2-of-2: the server key (derived per user and account) and the account key.
fn amp0_descriptor(u: &User, a: &Account) -> Res<Descriptor> {
    let seed = amp0_server_seed();
    let user_part = u32::from_be_bytes(sha256(u.master_xpub.as_bytes())[..4].try_into().unwrap()) | HARDENED;
    let spath = vec![1 | HARDENED, user_part, a.pointer | HARDENED];
    let mainnet = u.network.is_mainnet();
    let server = DescKey {
        fingerprint: fingerprint(&seed),
        xpub: xpub_from_seed(&seed, &spath, &u.network),
        origin_path: spath,
        has_origin: true,
        mainnet,
        chains: vec![1],
    };
    let user = DescKey {
        fingerprint: u.fingerprint,
        origin_path: account_path(a.pointer)?,
        has_origin: true,
        xpub: a.xpub.clone(),
        mainnet,
        chains: vec![1],
    };
    Descriptor::build(&format!("slip77({})", hex_encode(&u.master_blinding)), DescKind::ShWshMulti, 2, &[server, user])
}

pub struct Amp0Connected {
    network: Network,
    data: Arc<Amp0SignerData>,
    challenge: Mutex<Option<String>>,
}

pub struct Amp0LoggedIn {
    user: usize,
}

object!(amp0connected, Amp0Connected);
object!(amp0loggedin, Amp0LoggedIn);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_amp0connected_new(network: Ptr, signer_data: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let network = (*take::<Network>(network)).clone();
        let data = take::<Amp0SignerData>(signer_data);
        if data.mainnet != network.is_mainnet() {
            return Err(LwkError::generic(format!("the signer data is not for {}", network.name())));
        }
        Ok(into_ptr(Amp0Connected { network, data, challenge: Mutex::new(None) }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0connected_get_challenge(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let c = take::<Amp0Connected>(ptr);
        let challenge = hex_encode(&crate::mnemonic::random_bytes()[..16]);
        *lock(&c.challenge) = Some(challenge.clone());
        Ok(lower_string(challenge))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0connected_login(ptr: Ptr, sig: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let c = take::<Amp0Connected>(ptr);
        let sig = lift_string(sig);
        // A challenge answers one login attempt.
        let challenge = lock(&c.challenge).take().ok_or_else(|| LwkError::generic("login: ask for a challenge first"))?;
        let ok = hex_decode(sig.trim()).map(|s| verify_sig(&c.data.login_pubkey, &challenge_hash(&challenge), &s)).unwrap_or(false);
        if !ok {
            log("WARN", &format!("amp0: login refused for wallet {}", hex_encode(&c.data.fingerprint)));
            return Err(LwkError::generic("login failed: the signature does not match the challenge"));
        }
        let user = {
            let mut users = lock(&AMP0_USERS);
            match users.iter().position(|u| u.network == c.network && u.master_xpub == c.data.master_xpub) {
                Some(i) => i,
                None => {
                    users.push(User {
                        network: c.network.clone(),
                        fingerprint: c.data.fingerprint,
                        master_xpub: c.data.master_xpub.clone(),
                        master_blinding: c.data.master_blinding,
                        accounts: Vec::new(),
                        watch_only: None,
                    });
                    users.len() - 1
                }
            }
        };
        log("INFO", &format!("amp0: login of wallet {} on {}", hex_encode(&c.data.fingerprint), c.network.name()));
        Ok(into_ptr(Amp0LoggedIn { user }))
    })
}

fn next_pointer(u: &User) -> u32 {
    u.accounts.last().map(|a| a.pointer + 1).unwrap_or(1)
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0loggedin_next_account(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(next_pointer(&lock(&AMP0_USERS)[take::<Amp0LoggedIn>(ptr).user])))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0loggedin_create_amp0_account(ptr: Ptr, pointer: u32, account_xpub: RustBuffer, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let s = take::<Amp0LoggedIn>(ptr);
        let xpub = lift_string(account_xpub).trim().to_string();
        let mut users = lock(&AMP0_USERS);
        let u = &mut users[s.user];
        let (mainnet, _) = parse_xpub(&xpub)?;
        if mainnet != u.network.is_mainnet() {
            return Err(LwkError::generic(format!("account xpub is not for {}", u.network.name())));
        }
        let next = next_pointer(u);
        if pointer != next {
            return Err(LwkError::generic(format!("account pointer must be the next one, {next}, not {pointer}")));
        }
        if u.accounts.iter().any(|a| a.xpub == xpub) {
            return Err(LwkError::generic("this account xpub is already used by an account"));
        }
        let h = sha256(format!("amp id/{}/{}/{pointer}", u.network.name(), u.master_xpub).as_bytes());
        let amp_id = format!("GA{}", &base58check_encode(&h[..20])[..26]);
        u.accounts.push(Account { pointer, xpub, amp_id: amp_id.clone(), last_index: 0 });
        drop(users);
        log("INFO", &format!("amp0: created account {pointer} with AMP ID {amp_id}"));
        Ok(lower_string(amp_id))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0loggedin_create_watch_only(ptr: Ptr, username: RustBuffer, password: RustBuffer, status: *mut RustCallStatus) {
    call(status, || {
        let s = take::<Amp0LoggedIn>(ptr);
        let (username, password) = (lift_string(username), lift_string(password));
        if username.chars().count() < 8 || password.chars().count() < 8 {
            return Err(LwkError::generic("watch-only username and password need at least 8 characters each"));
        }
        let mut users = lock(&AMP0_USERS);
        let network = users[s.user].network.clone();
        let taken = users.iter().enumerate().any(|(i, u)| {
            i != s.user && u.network == network && u.watch_only.as_ref().map_or(false, |(n, _)| *n == username)
        });
        if taken {
            return Err(LwkError::generic(format!("watch-only username {username:?} is taken")));
        }
        users[s.user].watch_only = Some((username, password));
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0loggedin_get_amp_ids(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let users = lock(&AMP0_USERS);
        let u = &users[take::<Amp0LoggedIn>(ptr).user];
        Ok(lower_with(|w| w.seq(u.accounts.iter(), |w, a| w.string(&a.amp_id))))
    })
}

// ---- AMP0: the watch-only session ----

pub struct Amp0 {
    network: Network,
    user: usize,
    account: usize,
    amp_id: String,
    descriptor: Descriptor,
}

object!(amp0, Amp0);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_amp0_new(network: Ptr, username: RustBuffer, password: RustBuffer, amp_id: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let network = (*take::<Network>(network)).clone();
        let (username, password, amp_id) = (lift_string(username), lift_string(password), lift_string(amp_id));
        let users = lock(&AMP0_USERS);
        let user = users
            .iter()
            .position(|u| u.network == network && u.watch_only == Some((username.clone(), password.clone())))
            .ok_or_else(|| LwkError::generic("watch-only login failed: wrong username or password"))?;
        let u = &users[user];
        let account = u
            .accounts
            .iter()
            .position(|a| a.amp_id == amp_id)
            .ok_or_else(|| LwkError::generic(format!("no AMP0 account with AMP ID {amp_id:?}")))?;
        let descriptor = amp0_descriptor(u, &u.accounts[account])?;
        Ok(into_ptr(Amp0 { network, user, account, amp_id, descriptor }))
    })
}

impl Amp0 {
    fn with_account<R>(&self, f: impl FnOnce(&mut Account) -> R) -> R {
        f(&mut lock(&AMP0_USERS)[self.user].accounts[self.account])
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0_address(ptr: Ptr, index: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let a = take::<Amp0>(ptr);
        let index = match lift_with(index, |r| r.option(|r| r.u32()))? {
            Some(i) => i,
            // A new address: the server moves its last index on.
            None => a.with_account(|acc| {
                acc.last_index += 1;
                acc.last_index
            }),
        };
        let address = a.descriptor.address(0, index, &a.network);
        Ok(into_ptr(AddressResult { address, index }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0_last_index(ptr: Ptr, status: *mut RustCallStatus) -> u32 {
    call(status, || Ok(take::<Amp0>(ptr).with_account(|acc| acc.last_index)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0_amp_id(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(&take::<Amp0>(ptr).amp_id)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0_wollet_descriptor(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<Amp0>(ptr).descriptor.clone())))
}

// ---- AMP0: PSET with blinding nonces, server signature ----

pub struct Amp0Pset {
    pub pset: PsetData,
    pub blinding_nonces: Vec<String>,
}

object!(amp0pset, Amp0Pset);

/// The nonce the server needs for output `o`: empty for explicit outputs.
fn blinding_nonce(o: &TxOutput) -> String {
    match o.blinding_pubkey {
        Some(pk) => hex_encode(&sha256(&[&b"amp0 nonce"[..], &pk, &o.script, &o.asset_bf, &o.value_bf].concat())),
        None => String::new(),
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_amp0pset_new(pset: Ptr, blinding_nonces: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let pset = take::<Pset>(pset).data.clone();
        let blinding_nonces = lift_with(blinding_nonces, |r| r.seq(|r| r.string()))?;
        Ok(into_ptr(Amp0Pset { pset, blinding_nonces }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0pset_pset(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Pset { data: take::<Amp0Pset>(ptr).pset.clone() })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0pset_blinding_nonces(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let p = take::<Amp0Pset>(ptr);
        Ok(lower_with(|w| w.seq(p.blinding_nonces.iter(), |w, s| w.string(s))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_txbuilder_finish_for_amp0(ptr: Ptr, wollet: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let b = take::<TxBuilder>(ptr);
        let w = take::<Wollet>(wollet);
        if !w.descriptor.is_amp0() {
            return Err(LwkError::generic("finish_for_amp0 needs an AMP0 wallet (use finish for other wallets)"));
        }
        let pset = b.finish(&w)?;
        let blinding_nonces = pset.outputs.iter().map(|o| blinding_nonce(&o.output)).collect();
        Ok(into_ptr(Amp0Pset { pset, blinding_nonces }))
    })
}

/// The server signs the inputs of this account that the user has signed, then finalizes.
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp0_sign(ptr: Ptr, pset: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let a = take::<Amp0>(ptr);
        let p = take::<Amp0Pset>(pset);
        let mut d = p.pset.clone();
        let expected: Vec<String> = d.outputs.iter().map(|o| blinding_nonce(&o.output)).collect();
        if p.blinding_nonces != expected {
            return Err(LwkError::generic("amp0 sign: the blinding nonces do not match the outputs"));
        }
        let server = &a.descriptor.keys[0];
        let mut signed = 0;
        for i in 0..d.inputs.len() {
            let inp = &d.inputs[i];
            let der = inp.derivations.iter().find(|x| x.fingerprint == server.fingerprint && x.path.starts_with(&server.origin_path));
            let Some(index) = der.and_then(|x| x.path.last().copied()) else { continue };
            let script = inp.utxo.as_ref().map(|u| u.script.clone()).unwrap_or_default();
            if script != a.descriptor.script_pubkey(1, index) {
                return Err(LwkError::generic(format!("amp0 sign: input {i} is not from account {}", a.amp_id)));
            }
            let (server_pk, ..) = server.derive(1, index);
            let (user_pk, ..) = a.descriptor.keys[1].derive(1, index);
            if !inp.sigs.iter().any(|(pk, s)| *pk == user_pk && d.sig_valid(i, pk, s)) {
                return Err(LwkError::generic(format!("amp0 sign: input {i} lacks the user's signature (sign with the Signer first)")));
            }
            d.inputs[i].witness_script = Some(a.descriptor.witness_script(1, index));
            d.inputs[i].redeem_script = a.descriptor.redeem_script(1, index);
            d.add_sig(i, server_pk)?;
            d.finalize_input(i)?;
            signed += 1;
        }
        if signed == 0 {
            return Err(LwkError::generic(format!("amp0 sign: no input is from account {}", a.amp_id)));
        }
        let tx = d.to_tx(true)?;
        log("INFO", &format!("amp0: server signed {signed} input(s) for {}", a.amp_id));
        Ok(into_ptr(tx))
    })
}

// ---- AMP2 ----

pub struct Amp2 {
    server_key: DescKey,
    url: String,
}

pub struct Amp2Descriptor {
    pub descriptor: Descriptor,
}

object!(amp2, Amp2);
object!(amp2descriptor, Amp2Descriptor);

const AMP2_TESTNET_URL: &str = "https://amp2.testnet.invalid/api";

/// The key every stand-in AMP2 server holds: [fingerprint/87'/coin'/0']xpub.
pub fn amp2_server_key(mainnet: bool) -> DescKey {
    let seed = sha256(b"stand-in AMP2 server");
    let path = vec![87 | HARDENED, if mainnet { 1776 } else { 1 } | HARDENED, HARDENED];
    DescKey {
        fingerprint: fingerprint(&seed),
        xpub: xpub_from_seed(&seed, &path, &network_of(mainnet)),
        origin_path: path,
        has_origin: true,
        mainnet,
        chains: vec![0, 1],
    }
}

/// wallet id → descriptor, per server (an LwkTestEnv's chain).
static AMP2_WALLETS: Mutex<Vec<(Weak<Chain>, String, Descriptor)>> = Mutex::new(Vec::new());

impl Amp2 {
    fn coin(&self) -> u32 {
        if self.server_key.mainnet {
            1776
        } else {
            1
        }
    }

    fn user_path(&self, account: u32) -> Res<Vec<u32>> {
        Ok(vec![87 | HARDENED, self.coin() | HARDENED, hardened(account, "account number")?])
    }

    fn view_path(&self, account: u32) -> Res<Vec<u32>> {
        Ok(vec![153 | HARDENED, self.coin() | HARDENED, hardened(account, "account number")?])
    }

    /// ct(blinding, elwsh(multi(2, server, user))).
    fn descriptor(&self, user: &DescKey, blinding: &str) -> Res<Amp2Descriptor> {
        if user.mainnet != self.server_key.mainnet {
            return Err(LwkError::generic("the user key and the AMP2 server are on different networks"));
        }
        let user = DescKey { chains: vec![0, 1], ..user.clone() };
        Ok(Amp2Descriptor { descriptor: Descriptor::build(blinding, DescKind::WshMulti, 2, &[self.server_key.clone(), user])? })
    }

    fn elip153(&self, account: u32, user: &DescKey, view: &DescKey) -> Res<Amp2Descriptor> {
        for (k, path, what) in [(user, self.user_path(account)?, "user"), (view, self.view_path(account)?, "view")] {
            if k.has_origin && k.origin_path != path {
                return Err(LwkError::generic(format!("the {what} key is not at the ELIP-153 {what} path")));
            }
        }
        let blinding = sha256(format!("elip153 view/{}", view.xpub).as_bytes());
        self.descriptor(user, &format!("slip77({})", hex_encode(&blinding)))
    }

    fn http_error(&self, status: u16, body: String) -> LwkError {
        LwkError::Amp2HttpException { url: self.url.clone(), status, body: Some(body) }
    }

    /// The server at `url`.
    fn server(&self) -> Res<Arc<Chain>> {
        resolve(&self.url, Service::Amp2).map_err(|_| self.http_error(503, format!("no AMP2 server answers at {}", self.url)))
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_amp2_new(server_key: RustBuffer, url: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let key = DescKey::parse(lift_string(server_key).trim())?;
        let url = lift_string(url).trim().to_string();
        if !(url.starts_with("http://") || url.starts_with("https://")) {
            return Err(LwkError::generic(format!("AMP2 url must be http(s): {url:?}")));
        }
        Ok(into_ptr(Amp2 { server_key: DescKey { chains: vec![0, 1], ..key }, url }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_amp2_new_testnet(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Amp2 { server_key: amp2_server_key(false), url: AMP2_TESTNET_URL.to_string() })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp2_elip153_user_path(ptr: Ptr, account_num: u32, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(DerivationPath { path: take::<Amp2>(ptr).user_path(account_num)? })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp2_elip153_view_path(ptr: Ptr, account_num: u32, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(DerivationPath { path: take::<Amp2>(ptr).view_path(account_num)? })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp2_elip153_from_signer(ptr: Ptr, signer: Ptr, account_num: u32, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let a = take::<Amp2>(ptr);
        let s = take::<Signer>(signer);
        let user = s.desc_key(&a.user_path(account_num)?);
        let view = s.desc_key(&a.view_path(account_num)?);
        Ok(into_ptr(a.elip153(account_num, &user, &view)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp2_elip153_from_external_signer(ptr: Ptr, account_num: u32, user_key: Ptr, view_key: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let a = take::<Amp2>(ptr);
        let user = take::<DescriptorPublicKey>(user_key);
        let view = take::<DescriptorPublicKey>(view_key);
        Ok(into_ptr(a.elip153(account_num, &user.key, &view.key)?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp2_descriptor_from_str(ptr: Ptr, keyorigin_xpub: RustBuffer, descriptor_blinding_key: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let a = take::<Amp2>(ptr);
        let user = DescKey::parse(lift_string(keyorigin_xpub).trim())?;
        Ok(into_ptr(a.descriptor(&user, lift_string(descriptor_blinding_key).trim())?))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp2_register_wallet(ptr: Ptr, desc: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let a = take::<Amp2>(ptr);
        let d = take::<Amp2Descriptor>(desc).descriptor.clone();
        let chain = a.server()?;
        let own = amp2_server_key(a.server_key.mainnet);
        if a.server_key.xpub != own.xpub {
            return Err(a.http_error(400, "this server does not hold the given server key".into()));
        }
        if d.kind != DescKind::WshMulti || d.threshold != 2 || d.keys.len() != 2 || !d.keys.iter().any(|k| k.xpub == own.xpub) {
            return Err(a.http_error(400, "an AMP2 wallet is a 2-of-2 multisig with the server key".into()));
        }
        let id = hex_encode(&sha256(format!("amp2 wallet/{}", d.text).as_bytes())[..16]);
        let mut wallets = lock(&AMP2_WALLETS);
        wallets.retain(|(w, ..)| w.strong_count() > 0);
        let known = wallets.iter().any(|(w, i, _)| *i == id && w.upgrade().map_or(false, |c| Arc::ptr_eq(&c, &chain)));
        if !known {
            wallets.push((Arc::downgrade(&chain), id.clone(), d));
        }
        drop(wallets);
        log("INFO", &format!("amp2: registered wallet {id}"));
        Ok(lower_string(id))
    })
}

/// The server signs each input that spends from a wallet registered with it.
#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp2_cosign(ptr: Ptr, pset: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let a = take::<Amp2>(ptr);
        let mut d = take::<Pset>(pset).data.clone();
        let chain = a.server()?;
        let own = amp2_server_key(a.server_key.mainnet);
        let wallets: Vec<Descriptor> = lock(&AMP2_WALLETS)
            .iter()
            .filter(|(w, ..)| w.upgrade().map_or(false, |c| Arc::ptr_eq(&c, &chain)))
            .map(|(_, _, d)| d.clone())
            .collect();
        let mut signed = 0;
        for i in 0..d.inputs.len() {
            let inp = &d.inputs[i];
            let Some(script) = inp.utxo.as_ref().map(|u| u.script.clone()) else { continue };
            let der = inp.derivations.iter().find(|x| x.fingerprint == own.fingerprint && x.path.len() == own.origin_path.len() + 2);
            let Some(der) = der else { continue };
            let (c, index) = (der.path[der.path.len() - 2], der.path[der.path.len() - 1]);
            let Some(chain_no) = own.chains.iter().position(|x| *x == c) else { continue };
            let (pk, ..) = own.derive(chain_no as u32, index);
            let registered = wallets.iter().find(|w| w.script_pubkey(chain_no as u32, index) == script);
            let Some(w) = registered else {
                return Err(a.http_error(403, format!("input {i} is not from a wallet registered with this server")));
            };
            if der.pubkey != pk {
                continue;
            }
            d.inputs[i].witness_script = Some(w.witness_script(chain_no as u32, index));
            d.add_sig(i, pk)?;
            signed += 1;
        }
        if signed == 0 {
            return Err(a.http_error(400, "no input of this PSET is for the server to sign".into()));
        }
        log("INFO", &format!("amp2: cosigned {signed} input(s)"));
        Ok(into_ptr(Pset { data: d }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_amp2descriptor_new_with_custom_descriptor(desc: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Amp2Descriptor { descriptor: take::<Descriptor>(desc).as_ref().clone() })))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp2descriptor_descriptor(ptr: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(take::<Amp2Descriptor>(ptr).descriptor.clone())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_amp2descriptor_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Amp2Descriptor>(ptr).descriptor.to_string())))
}
