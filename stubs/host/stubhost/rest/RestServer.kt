/*
 * Stands in for the REST servers that the app and its libraries call: the app's API (DDIApi and DDIApiLogged on
 * R.string.url_prod, CSDDIApi on R.string.cs_url_prod), the device libraries' gateway, file, integration, fota and
 * daeron hosts (dwilen2, dwilen3, dwilen3bis, dwilen4), DwilenS (HttpApi, ApiDwilenS, DDIApiLogged) and Zendesk's
 * ticket_fields and requests (support). One HTTPS server on this machine answers for every host, whatever the Host header:
 * scripts/build.sh writes target/stub-hosts (every https:// host named in src/main and stubs/main, mapped to this
 * server's loopback address, read by the JVM through -Djdk.net.hosts.file) and target/stub-host.p12 (its certificate,
 * trusted through -Djavax.net.ssl.trustStore=target/stub-trust.p12); the surefire argLine sets both.
 * State is in memory, seeded from the JSON file -Dstubhost.seed names (the surefire argLine: stubs/host/seed.json): what the
 * real servers compute (scores, statistics, trips, advice, firmware info) is served as the seed holds it. Logins,
 * tokens, password changes and resets, notification acks, comments, DwilenS activations, uploads and
 * Zendesk requests change it.
 */
package stubhost.rest

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.Executors
import java.util.function.Consumer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object RestServer {
    private const val KEY = "stubhost.rest.server"
    private val gson = Gson()
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private var seedDir = File(".")
    private var seed = JsonObject()
    private val accounts = mutableListOf<Account>()
    private val mails = mutableMapOf<String, String>()
    private val uploads = mutableMapOf<String, MutableList<Upload>>()
    private var requests = JsonArray()

    private class Account(val mail: String, var loginHash: String, var pwdHash: String, val apiUserId: String,
                          val panels: JsonArray, val data: JsonObject)

    private class Upload(val meta: JsonObject, val content: ByteArray)
    private class Req(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: ByteArray) {
        val json: JsonObject get() = JsonParser.parseString(String(body)).asJsonObject
    }
    private class Res(val code: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json",
                      val headers: Map<String, String> = emptyMap()) {
        constructor(code: Int, json: JsonElement) : this(code, json.toString().toByteArray())
    }

    /**
     * Starts the server once per JVM (Robolectric may load this class in more than one class loader: the running
     * one is found through a system property); a later call reseeds it.
     */
    @JvmStatic
    @JvmOverloads
    fun start(seedPath: String = System.getProperty("stubhost.seed")) {
        @Suppress("UNCHECKED_CAST")
        (System.getProperties()[KEY] as? Consumer<String>)?.let { return it.accept(seedPath) }
        load(seedPath)
        val address = File(System.getProperty("jdk.net.hosts.file")).readLines().first().substringBefore(' ')
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            File(System.getProperty("stubhost.keystore")).inputStream().use { load(it, "stubhost".toCharArray()) }
        }
        val ssl = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance("SunX509").apply { init(keyStore, "stubhost".toCharArray()) }.keyManagers, null, null)
        }
        HttpsServer.create(InetSocketAddress(InetAddress.getByName(address), 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/") { handle(it) }
            executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-rest").apply { isDaemon = true } }
            start()
        }
        System.getProperties()[KEY] = Consumer<String> { load(it) }
    }

    @Synchronized
    private fun load(seedPath: String) {
        val file = File(seedPath)
        seedDir = file.absoluteFile.parentFile
        seed = JsonParser.parseString(file.readText()).asJsonObject
        accounts.clear(); mails.clear(); uploads.clear(); requests = JsonArray()
        seed.getAsJsonArray("accounts")?.forEach { a ->
            val o = a.asJsonObject
            accounts += Account(o.str("login")!!, sha256(o.str("login")!!.uppercase()), sha256(o.str("password")!!),
                o.str("apiUserId")!!, o.getAsJsonArray("panels") ?: JsonArray(), o.getAsJsonObject("data")?.deepCopy() ?: JsonObject())
        }
    }

    private fun handle(ex: HttpExchange) {
        val res = try {
            val query = ex.requestURI.rawQuery?.split('&')?.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            } ?: emptyMap()
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val req = Req(ex.requestMethod, ex.requestURI.path.trim('/'), query, headers, ex.requestBody.readBytes())
            synchronized(this) { route(req) }
        } catch (e: Exception) {
            Res(500, e.toString().toByteArray(), "text/plain")
        }
        res.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.responseHeaders.add("Content-Type", res.type)
        ex.sendResponseHeaders(res.code, if (res.body.isEmpty()) -1 else res.body.size.toLong())
        ex.responseBody.use { it.write(res.body) }
    }

    private fun route(q: Req): Res {
        fun at(method: String, pattern: String) =
            if (q.method == method) Regex("(?:^|/)$pattern$").find(q.path)?.groupValues else null
        val me = tokenAccount(q)
        at("POST", "login")?.let { return login(q.json) }
        at("POST", "login/refresh")?.let {
            val token = q.json.str("refreshToken")
            val acc = accounts.firstOrNull { claims(token, "refresh")?.str("sub") == it.apiUserId } ?: return Res(401)
            return Res(200, session(acc))
        }
        at("POST", "login/anonymous")?.let {
            // The app then logs this user in with the id and password as they are, not hashed (ActivityDiscoverApplication).
            val id = q.json.str("id")!!
            val acc = findByMail(id) ?: Account(id, id, q.json.str("password")!!, UUID.randomUUID().toString(), JsonArray(), newData())
                .also { accounts += it }
            return Res(200, JsonObject().apply { addProperty("id", acc.apiUserId) })
        }
        at("POST", "(activate|resetPwd)/init")?.let { g ->
            // An activation starts from the box's code (PostActivateInit.obu): its code is kept under that label.
            val mail = q.json.str("mail") ?: q.json.str("login") ?: q.json.str("obu") ?: return Res(400)
            if (g[1] == "resetPwd" && findByMail(mail) == null) return Res(404)
            mails[mail.lowercase()] = (100000 + random.nextInt(900000)).toString()
            return Res(204)
        }
        at("POST", "(activate|resetPwd)/finish")?.let {
            val mail = q.json.str("mail") ?: q.json.str("login") ?: return Res(400)
            val key = (q.json.str("deviceLabel") ?: mail).lowercase()
            if (mails[key] != q.json.str("totp")) return Res(400)
            mails.remove(key)
            val acc = findByMail(mail) ?: Account(mail, sha256(mail.uppercase()), "", UUID.randomUUID().toString(), JsonArray(), newData()).also { accounts += it }
            acc.pwdHash = sha256(q.json.str("password")!!)
            return Res(204)
        }
        // What the real server would send by mail or SMS: the last code sent to that address.
        at("GET", "mails/([^/]+)")?.let { g ->
            return mails[g[1].lowercase()]?.let { Res(200, it.toByteArray(), "text/plain") } ?: Res(404)
        }
        at("POST", "devices/(?:([0-9])/)?([^/]+)/trips")?.let { g ->
            me ?: return Res(401)
            return upload(q, g[2], g[1].ifEmpty { null })
        }
        // Read-back of what was uploaded: the list of files of a device, then one file's content.
        at("GET", "devices/(?:[0-9]/)?([^/]+)/trips")?.let { g ->
            return Res(200, JsonArray().apply { uploads[g[1]]?.forEach { add(it.meta) } })
        }
        at("GET", "devices/(?:[0-9]/)?([^/]+)/trips/([^/]+)")?.let { g ->
            val up = uploads[g[1]]?.firstOrNull { it.meta.str("name") == g[2] } ?: return Res(404)
            return Res(200, up.content, up.meta.str("contentType") ?: "application/octet-stream")
        }
        // Zendesk requests (the support stand-in's RequestProvider): kept under the next id, listed back.
        at("POST", "api/v2/requests")?.let {
            val request = q.json.getAsJsonObject("request").apply { addProperty("id", requests.size() + 1) }
            requests.add(request)
            return Res(201, JsonObject().apply { add("request", request) })
        }
        at("GET", "api/v2/requests")?.let { return Res(200, JsonObject().apply { add("requests", requests) }) }
        seed.getAsJsonObject("public")?.let { lookup(it, q.path) }?.let { return serve(it) }
        seed.getAsJsonObject("basic")?.let { lookup(it, q.path) }?.let {
            val auth = q.headers["authorization"]?.removePrefix("Basic ")?.let { a -> String(Base64.getDecoder().decode(a.trim())) }
            if (seed.getAsJsonArray("basicAuth")?.any { c -> c.asString == auth } != true)
                return Res(401, headers = mapOf("WWW-Authenticate" to "Basic realm=\"fota\""))
            return serve(it)
        }
        me ?: return Res(401)
        at("POST", "notifications/ack")?.let {
            val ids = JsonParser.parseString(String(q.body)).asJsonArray.map { it.asString }
            lookup(me.data, "notifications/mine")?.asJsonArray?.removeAll { it.asJsonObject.str("id") in ids }
            return Res(204)
        }
        at("POST", "users/([^/]+)/password")?.let { g ->
            if (g[1] != me.apiUserId) return Res(403)
            if (!q.json.str("currentPassword").equals(me.pwdHash, true)) return Res(400)
            me.pwdHash = q.json.str("password")!!.lowercase()
            return Res(204)
        }
        at("POST", "v2/users/([^/]+)/dwilen5")?.let { g ->
            if (g[1] != me.apiUserId) return Res(403)
            val vehicles = me.data.getAsJsonArray("vehicles/mine") ?: JsonArray().also { me.data.add("vehicles/mine", it) }
            if (vehicles.size() == 0) vehicles.add(JsonObject().apply {
                addProperty("vehicleId", UUID.randomUUID().toString()); addProperty("status", "OK"); addProperty("hasData", false)
            })
            val assignments = vehicles[0].asJsonObject.getAsJsonArray("devicesAssignments")
                ?: JsonArray().also { vehicles[0].asJsonObject.add("devicesAssignments", it) }
            val label = q.json.str("label")
            if (assignments.none { it.asJsonObject.str("tsp") == "DWILEN5" && it.asJsonObject.str("label") == label })
                assignments.add(JsonObject().apply {
                    addProperty("label", label); addProperty("deviceGeneration", "DWILEN S"); addProperty("tsp", "DWILEN5")
                    addProperty("model", q.json.str("model")); addProperty("status", "ACTIVE")
                    addProperty("from", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
                })
            return Res(204)
        }
        at("POST", "comments")?.let {
            (me.data.getAsJsonArray("comments") ?: JsonArray().also { me.data.add("comments", it) }).add(q.json)
            return Res(204)
        }
        val value = lookup(me.data, q.path) ?: return Res(404)
        val n = q.query["numberOfTrip"]?.toIntOrNull()
        if (value is JsonArray && n != null) {
            val list = value.filter { q.query["onlyProcessed"] != "true" || it.asJsonObject.str("state") == null }
            val from = n * (q.query["batchNumber"]?.toIntOrNull() ?: 0)
            return Res(200, JsonArray().apply { list.drop(from).take(n).forEach { add(it) } })
        }
        return serve(value)
    }

    private fun login(b: JsonObject): Res {
        val acc = accounts.firstOrNull {
            it.loginHash.equals(b.str("login"), true) && it.pwdHash.equals(b.str("password"), true)
        } ?: return Res(401)
        return Res(200, session(acc))
    }

    private fun session(acc: Account) = JsonObject().apply {
        addProperty("token", jwt(acc, "access", seed.get("tokenSeconds")?.asLong ?: 3600))
        addProperty("refreshToken", jwt(acc, "refresh", seed.get("refreshSeconds")?.asLong ?: 2592000))
        add("applicationData", JsonObject().apply { addProperty("ApiUserId", acc.apiUserId); add("Panels", acc.panels) })
    }

    /** A new account's data: no vehicle yet. */
    private fun newData() = JsonObject().apply { add("vehicles/mine", JsonArray()) }

    private fun findByMail(mail: String) = accounts.firstOrNull { it.mail.equals(mail, true) }

    private fun tokenAccount(q: Req) = claims(q.headers["x-auth-token"], "access")?.let { c ->
        accounts.firstOrNull { it.apiUserId == c.str("sub") }
    }

    private fun jwt(acc: Account, use: String, seconds: Long): String {
        val now = System.currentTimeMillis() / 1000
        val enc = Base64.getUrlEncoder().withoutPadding()
        val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = enc.encodeToString(JsonObject().apply {
            addProperty("sub", acc.apiUserId); addProperty("use", use); addProperty("iat", now)
            addProperty("exp", now + seconds); addProperty("jti", UUID.randomUUID().toString())
        }.toString().toByteArray())
        return "$head.$body.${enc.encodeToString(hmac("$head.$body"))}"
    }

    /** The claims of a token this server signed, still valid and made for [use]; null otherwise. */
    private fun claims(token: String?, use: String): JsonObject? = runCatching {
        val parts = token!!.split('.')
        check(MessageDigest.isEqual(hmac("${parts[0]}.${parts[1]}"), Base64.getUrlDecoder().decode(parts[2])))
        JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
    }.getOrNull()?.takeIf { it.str("use") == use && it.get("exp").asLong * 1000 > System.currentTimeMillis() }

    private fun hmac(s: String) = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(s.toByteArray())

    private fun upload(q: Req, key: String, integration: String?): Res {
        val boundary = q.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return Res(400)
        val text = String(q.body, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").drop(1).firstOrNull { it.contains("\r\n\r\n") } ?: return Res(400)
        val head = part.substringBefore("\r\n\r\n")
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return Res(400)
        val files = uploads.getOrPut(key) { mutableListOf() }
        if (files.any { it.meta.str("name") == name }) return Res(409, "already uploaded".toByteArray(), "text/plain")
        files += Upload(JsonObject().apply {
            addProperty("name", name); addProperty("size", content.size); addProperty("md5", q.headers["file_md5"])
            addProperty("part", Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1))
            addProperty("contentType", Regex("(?i)content-type: *([^\r\n]+)").find(head)?.groupValues?.get(1))
            addProperty("integration", integration); addProperty("date", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
        }, content)
        return Res(201, name.toByteArray(), "text/plain")
    }

    /** The entry of [map] whose key ends [path]; "*" in a key stands for any text within one segment. */
    private fun lookup(map: JsonObject, path: String): JsonElement? = map.entrySet()
        .filter { (k, _) -> Regex("(?:^|.*/)" + k.split('*').joinToString("[^/]+") { Regex.escape(it) } + "$").matches(path) }
        .maxByOrNull { it.key.length }?.value

    /** A JSON entry is served as it is; {"_file": path next to the seed, or "_text", or "_zip": {entry: text}, "_headers"} as raw content. */
    private fun serve(e: JsonElement): Res {
        val o = e as? JsonObject
        if (o == null || (!o.has("_file") && !o.has("_text") && !o.has("_zip"))) return Res(200, e)
        val body = o.str("_text")?.toByteArray() ?: o.getAsJsonObject("_zip")?.let { zip(it) } ?: File(seedDir, o.str("_file")!!).readBytes()
        val headers = o.getAsJsonObject("_headers")?.entrySet()?.associate { it.key to it.value.asString } ?: emptyMap()
        return Res(200, body, o.str("_type") ?: "application/octet-stream", headers)
    }

    private fun zip(entries: JsonObject) = ByteArrayOutputStream().also { b ->
        ZipOutputStream(b).use { z -> entries.entrySet().forEach { (name, text) -> z.putNextEntry(ZipEntry(name)); z.write(text.asString.toByteArray()) } }
    }.toByteArray()

    private fun JsonObject.str(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
