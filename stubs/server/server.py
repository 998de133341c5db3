#!/usr/bin/env python3
"""Stand-in servers for ZapMagazine: four remote services on one port of 127.0.0.1.

Stands in for:
- the app's content API (rest/ApiManager): GET /api/types/economic.json, /api/economic/point.json,
  /api/interest/point.json, /api/events.json, /api/games.json (ETag, If-None-Match -> 304),
  POST /api/answers.json (field answers: votes), POST /api/event/like.json (field event: a like);
  images GET /media/<name>.png[?w=&h=] and /resize?height=&width=&url=<base64 of an image URL>; pages /web/<name>.html.
- the adium ad server: GET /ad/api/active/{first|rand}/{lang}/2/{category}/{w}/{h}/{appId}.json,
  GET /ad/api/open/2/{category}/{w}/{h}/{id}.json.
- the platinium push server: POST /api/create_client.json (Diffie-Hellman), /api/register.json,
  /api/unregister.json, /api/markPushOpened.json, /api/update_location.json (x-ws-signature checked).
- the app store asked by the AppUpdater stand-in: GET /store/latest/{package}.json.
Admin, for tests and the run command: GET /admin/state, POST /admin/push {"token", "data"},
POST /admin/store {"package", "latestVersion"}.
Data: the *.json files beside this file; dates there are [days from today, hour] and become epoch
seconds at start; "type"/"subtypes" given as uids are expanded from types.json; "{base}" becomes
this server's address. Images are plain solid-colour PNGs made in memory from images.json.
Standard library only. Usage: python3 server.py [--port 8765]   (SIGTERM or Ctrl-C stops it)
"""
import argparse
import base64
import copy
import datetime
import hashlib
import hmac
import json
import os
import random
import re
import secrets
import signal
import struct
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
JSON = "application/json; charset=utf-8"
LOCK = threading.RLock()
# platinium's DHHelper: g = 2, p = MODPGroupPrime2048
DH_G = 2
DH_P = int(
    "D9A831CE80679F8382DF3258111AB82189672D06AEFBEC4EC606DEB6ED21333DE2CC48BA57F6095CD52123D5B768E876F856B68E5314877486CBCDB2F18F8A55"
    "4D6FDEA71F36E8FE1D2B89B0A6285218D697DF484FCB1ED8C48CF5003230418EBAED3E262C2AC64EC1BA55E86710630C40901FBE4D6223FE9E4ED72101DC77870"
    "B34C1599EFD00B83F4B4A37D5E8751CE017982621BD5E2AE5D1F0B24E1495BB07E72346D2E352045E4E3CD04D3C87BCC9C5FCFAF1731ADC86336FD9082AAD4B3D"
    "579258E8C961157203D98E124E1542ABD0E9C3E9780DCFA36EBF7E16D63BAD191FFBC66E0702F82115611BB8619CBF18391E2CC4355BEAF8C870231C5EB4EC67", 16)
PLATINIUM_OK = {"x-platinium-status-code": "0"}
SECTIONS = {"types/economic": "types", "economic/point": "economicPoints", "interest/point": "interestPoints",
            "events": "events", "games": "games"}
STORE = {"fr.velnerel.zapmagazine": "1.0.0"}
STATE = {"clients": {}, "tokens": {}, "unregistered": [], "opens": [], "dismisses": [], "locations": [],
         "pushes": [], "ad_opens": [], "likes": {}, "votes": []}


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


def png(w, h, colour):
    """A solid-colour RGB PNG."""
    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data))
    raw = (b"\0" + bytes.fromhex(colour.lstrip("#")) * w) * h
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))


def prepare(node, types, midnight):
    """Dates [days, hour] -> epoch seconds, type uids -> type objects, recursively."""
    if isinstance(node, list):
        for item in node:
            prepare(item, types, midnight)
    elif isinstance(node, dict):
        for key, (days, hours) in node.pop("_dates", {}).items():
            node[key] = int((midnight + datetime.timedelta(days=days, hours=hours)).timestamp())
        if isinstance(node.get("type"), int) and "uid" in node:
            node["type"] = copy.deepcopy(types[node["type"]])
        if node.get("subtypes"):
            node["subtypes"] = [copy.deepcopy(types[t]) for t in node["subtypes"]]
        for value in node.values():
            prepare(value, types, midnight)


def public(node):
    """Drops the server's own keys (those starting with "_")."""
    if isinstance(node, dict):
        return {k: public(v) for k, v in node.items() if not k.startswith("_")}
    return [public(v) for v in node] if isinstance(node, list) else node


def compute_percents():
    for game in DATA["games"]:
        for question in game["questions"]:
            total = sum(a["_votes"] for a in question["answers"])
            for a in question["answers"]:
                a["percent"] = round(100.0 * a["_votes"] / total, 1) if total else 0.0


def find(items, uid):
    for item in items:
        if str(item.get("uid", item.get("id"))) == str(uid):
            return item
    raise KeyError("unknown uid %s" % uid)


def field(form, name):
    if name not in form:
        raise ValueError("missing field " + name)
    return form[name][0]


DATA, IMAGES, ADS = {}, {}, {}
SIZED = {}  # (name, w, h) -> png


def load_all():
    types_file = load("types.json")
    types = {t["uid"]: t for t in types_file["types"] + types_file["_sections"]}
    midnight = datetime.datetime.combine(datetime.date.today(), datetime.time())
    DATA["types"] = types_file["types"]
    for name in ("events.json", "games.json", "pois.json"):
        part = load(name)
        prepare(part, types, midnight)
        DATA.update(part)
    compute_percents()
    IMAGES.update(load("images.json"))
    ADS.update(load("ads.json"))


def image(name, w=None, h=None):
    colour, dw, dh = IMAGES[name]
    w, h = min(max(int(w or dw), 1), 2048), min(max(int(h or dh), 1), 2048)
    if (name, w, h) not in SIZED:
        SIZED[(name, w, h)] = png(w, h, colour)
    return 200, (SIZED[(name, w, h)], "image/png")


# ---- content API ---------------------------------------------------------------------------

def get_section(h, section):
    key = SECTIONS[section]
    body = json.dumps({key: public(DATA[key])}, ensure_ascii=False).replace("{base}", h.base()).encode()
    etag = '"%s"' % hashlib.sha1(body).hexdigest()[:20]
    if etag in [t.strip() for t in (h.headers.get("If-None-Match") or "").split(",")]:
        return 304, None, {"ETag": etag}
    return 200, (body, JSON), {"ETag": etag}


def post_answers(h):
    posted = json.loads(field(h.form(), "answers"))
    picked = []
    for g in posted["games"]:
        game = find(DATA["games"], g["uid"])
        for q in g["questions"]:
            question = find(game["questions"], q["uid"])
            picked += [(game["uid"], question["uid"], find(question["answers"], a)) for a in q["answers"]]
    for game_uid, question_uid, answer in picked:
        answer["_votes"] += 1
        STATE["votes"].append({"game": game_uid, "question": question_uid, "answer": answer["uid"]})
    compute_percents()
    return 200, {"status": "ok", "votes": len(picked)}


def post_like(h):
    event = find(DATA["events"], int(field(h.form(), "event")))
    event["nb_likes"] = event.get("nb_likes", 0) + 1
    STATE["likes"][str(event["uid"])] = STATE["likes"].get(str(event["uid"]), 0) + 1
    return 200, {"uid": event["uid"], "nb_likes": event["nb_likes"]}


def get_resized(h):
    q = {k: v[0] for k, v in parse_qs(h.query).items()}
    url = base64.b64decode(q["url"]).decode()
    return image(urlsplit(url).path.lstrip("/"), q.get("width"), q.get("height"))


def get_media(h, name):
    size = parse_qs(h.query)
    return image(name, size.get("w", [None])[0], size.get("h", [None])[0])


def get_page(h, name):
    html = "<html><body><h1>ZapMagazine</h1><p>%s</p></body></html>" % name
    return 200, (html.encode(), "text/html; charset=utf-8")


# ---- adium ad server ------------------------------------------------------------------------

def get_ad(h, kind, lang, category, w, hh, app_id):
    ids = ADS["apps"].get(app_id)
    if not ids:
        return 404, {"error": "unknown app " + app_id}
    ad = find(ADS["ads"], ids[0] if kind == "first" else random.choice(ids))
    url = "%s/%s" % (h.base(), ad["image"])
    callback = ad["callback_url"] and ad["callback_url"].replace("{base}", h.base())
    return 200, {"id": ad["id"], "display_duration": ad["display_duration"], "cropped_url": url,
                 "phone_image_url": url, "callback_url": callback}


def open_ad(h, category, w, hh, ad_id):
    find(ADS["ads"], ad_id)
    STATE["ad_opens"].append({"id": ad_id, "category": category, "w": int(w), "h": int(hh)})
    return 200, {}


# ---- platinium push server ------------------------------------------------------------------

def create_client(h):
    form = h.form()
    a = int(field(form, "api_create_client[A]"))
    if not 1 < a < DH_P - 1:
        raise ValueError("A out of range")
    secret = secrets.randbelow(DH_P - 3) + 2
    client_id = secrets.token_hex(8)
    STATE["clients"][client_id] = {"app": field(form, "api_create_client[appUniqueID]"),
                                   "key": str(pow(a, secret, DH_P)), "created": int(time.time())}
    return 200, {"id": client_id, "B": str(pow(DH_G, secret, DH_P))}, PLATINIUM_OK


def signed(fn):
    """Checks x-ws-signature as PlatiniumInterceptor builds it, then calls fn(h, client_id, form)."""
    def check(h):
        m = re.search(r'UUID="([^"]*)",\s*Signature="([0-9a-f]*)",\s*Created="(\d+)"',
                      h.headers.get("x-ws-signature") or "")
        client = m and STATE["clients"].get(m.group(1))
        if client:
            params = h.body if h.body.strip() else ""
            text = "%s\n%s\n%s\n%s\n%s" % (h.command, urlsplit(h.path).path, params, m.group(3), client["key"])
            if hmac.compare_digest(hashlib.sha1(text.encode()).hexdigest(), m.group(2)):
                return fn(h, m.group(1), h.form())
        return 401, {"error": "bad signature"}, {"x-platinium-status-code": "1"}
    return check


def groups_of(form):
    return [g for g in form.get("cles", [""])[0].split(",") if g]


@signed
def register(h, client_id, form):
    token = field(form, "api_register_token[tkey]")
    entry = STATE["tokens"].setdefault(token, {"groups": []})
    entry.update({k: form.get("api_register_token[%s]" % k, [None])[0]
                  for k in ("app", "os", "osversion", "appversion", "deviceModel", "lang")})
    entry["client"] = client_id
    entry["groups"] = sorted(set(entry["groups"]) | set(groups_of(form)))
    if token in STATE["unregistered"]:
        STATE["unregistered"].remove(token)
    return 200, {"token_groups_keys": entry["groups"]}, PLATINIUM_OK


@signed
def unregister(h, client_id, form):
    token = field(form, "api_unregister_token[tkey]")
    entry = STATE["tokens"][token]
    if "cles" in form:
        entry["groups"] = [g for g in entry["groups"] if g not in groups_of(form)]
        return 200, {"token_groups_keys": entry["groups"]}, PLATINIUM_OK
    del STATE["tokens"][token]
    STATE["unregistered"].append(token)
    return 200, {"token_groups_keys": []}, PLATINIUM_OK


@signed
def mark_opened(h, client_id, form):
    p = "api_mark_read[%s]"
    mark = {"notificationId": field(form, p % "notificationId"), "token": field(form, p % "tkey"),
            "is_dev": form.get(p % "is_dev", ["0"])[0], "client": client_id}
    STATE["dismisses" if form.get(p % "action", [""])[0] == "dismiss" else "opens"].append(mark)
    return 200, {}, PLATINIUM_OK


@signed
def update_location(h, client_id, form):
    STATE["locations"].append({"client": client_id, "latitude": float(field(form, "latitude")),
                               "longitude": float(field(form, "longitude")), "time": int(time.time())})
    return 200, {}, PLATINIUM_OK


# ---- app store and admin --------------------------------------------------------------------

def latest_version(h, package):
    if package not in STORE:
        return 404, {"error": "unknown package " + package}
    return 200, {"latestVersion": STORE[package]}


def admin_store(h):
    req = json.loads(h.body)
    STORE[req["package"]] = str(req["latestVersion"])
    return 200, STORE


def admin_push(h):
    req = json.loads(h.body)
    token = req["token"]
    if token not in STATE["tokens"]:
        return 404, {"error": "token not registered"}
    data = {str(k): str(v) for k, v in req.get("data", {}).items()}
    data.setdefault("_id", str(len(STATE["pushes"]) + 1))
    STATE["pushes"].append({"token": token, "data": data})
    return 200, {"token": token, "data": data}


def admin_state(h):
    return 200, dict(STATE, store=STORE)


ROUTES = [
    ("GET", r"/api/(types/economic|economic/point|interest/point|events|games)\.json", get_section),
    ("POST", r"/api/answers\.json", post_answers),
    ("POST", r"/api/event/like\.json", post_like),
    ("GET", r"/(media/[\w./-]+\.png)", get_media),
    ("GET", r"/resize", get_resized),
    ("GET", r"/web/([\w-]+)\.html", get_page),
    ("GET", r"/ad/api/active/(first|rand)/([\w-]+)/2/([^/]+)/(\d+)/(\d+)/([^/]+)\.json", get_ad),
    ("GET", r"/ad/api/open/2/([^/]+)/(\d+)/(\d+)/([^/]+)\.json", open_ad),
    ("POST", r"/api/create_client\.json", create_client),
    ("POST", r"/api/register\.json", register),
    ("POST", r"/api/unregister\.json", unregister),
    ("POST", r"/api/markPushOpened\.json", mark_opened),
    ("POST", r"/api/update_location\.json", update_location),
    ("GET", r"/store/latest/([\w.]+)\.json", latest_version),
    ("GET", r"/admin/state", admin_state),
    ("POST", r"/admin/push", admin_push),
    ("POST", r"/admin/store", admin_store),
]


class Handler(BaseHTTPRequestHandler):
    server_version = "ZapStandIn/1.0"

    def base(self):
        return "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)

    def form(self):
        return parse_qs(self.body, keep_blank_values=True)

    def do_GET(self):
        self.dispatch()

    do_POST = do_GET

    def dispatch(self):
        url = urlsplit(self.path)
        length = int(self.headers.get("Content-Length") or 0)
        self.body = self.rfile.read(length).decode("utf-8") if length else ""
        self.query = url.query
        for method, pattern, fn in ROUTES:
            match = re.fullmatch(pattern, url.path) if method == self.command else None
            if match:
                try:
                    with LOCK:
                        result = fn(self, *match.groups())
                except KeyError as e:
                    result = 404, {"error": "not found: %s" % e}
                except (ValueError, TypeError, AttributeError) as e:
                    result = 400, {"error": str(e)}
                return self.reply(*result)
        self.reply(404, {"error": "no route for %s %s" % (self.command, url.path)})

    def reply(self, status, payload, headers=None):
        body, ctype = (b"", None) if payload is None else payload if isinstance(payload, tuple) else (
            json.dumps(payload, ensure_ascii=False).encode(), JSON)
        self.send_response(status)
        for name, value in (headers or {}).items():
            self.send_header(name, value)
        if status != 304:
            self.send_header("Content-Type", ctype)
            self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if status != 304:
            self.wfile.write(body)


def main():
    parser = argparse.ArgumentParser(description="ZapMagazine stand-in servers")
    parser.add_argument("--port", type=int, default=8765)
    args = parser.parse_args()
    load_all()
    httpd = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    signal.signal(signal.SIGTERM, lambda *_: threading.Thread(target=httpd.shutdown).start())
    print("stand-in servers on http://127.0.0.1:%d" % httpd.server_port, flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        httpd.server_close()


if __name__ == "__main__":
    main()
