// Stand-in for the app's backend server, which can't be had here. It serves every endpoint the
// app's Retrofit services declare, on a free loopback port, and does the work in memory on
// records loaded from stubs/backend/seed.json (or the file named by the system property
// `imagic.seed`). Written from the app's callers and models only.
//
// Every reply is HTTP 200 with JSON {code, message, data}: code 200 on success, 401 when the
// `Authorization` header holds no token issued by login, 500 (with a message) on a refused
// request. An unknown path gets HTTP 404.
//
// The store (BackendStub.db) keeps records as plain mutable maps keyed by the app's JSON field
// names. Ids and id references (organizationId, installUnitId, maintenanceUnitId,
// maintenanceunitId, maintenancePeoples, accessPlatformType, ...) are Ints in the store and are
// turned into the type each app model declares on the way out. The elevators are the elevator
// archive: the Data tab's documents, the monitor list, the home figures and the access list all
// read the same records (db.documents is the same list).
package com.ixnelor.imagic.stub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.text.Charsets.ISO_8859_1
import kotlin.text.Charsets.UTF_8

typealias Rec = MutableMap<String, Any?>

/** The in-memory store. reset() refills these same collections from the seed. */
class Db {
    val users = mutableListOf<Rec>()             // id, username, password, nickname, ..., cid
    val tokens = mutableMapOf<String, Int>()     // token -> user id
    val orgs = mutableListOf<Rec>()              // id, name, parentId, initialId, logo
    val elevators = mutableListOf<Rec>()         // archive fields + deviceStatus, runDays, runCount, access state
    val faults = mutableListOf<Rec>()            // id, elevatorId, faultNo, faultName, faultTime
    val drafts = mutableListOf<Rec>()            // archive fields + draftName, whenModified
    val installUnits = mutableListOf<Rec>()
    val maintenanceUnits = mutableListOf<Rec>()
    val maintenancePeople = mutableListOf<Rec>() // id, name, phone, idcardNumber, sex, maintenanceunitId
    val iotDevices = mutableListOf<Rec>()
    val platforms = mutableListOf<Rec>()         // access platforms with their config params
    val accessRecords = mutableListOf<Rec>()     // operation records of the access platforms
    val eleOptions: Rec = mutableMapOf()         // eleLoad, eleModel, eleSpeed
    val feedbacks = mutableListOf<Rec>()
    val files = mutableMapOf<String, ByteArray>() // uploaded images by returned path
    val documents: MutableList<Rec> get() = elevators
}

object BackendStub {
    val db = Db()
    private var server: MockWebServer? = null
    private var baseUrl = ""
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /** Starts the server once and loads the seed; later calls return the same base URL. */
    @Synchronized
    fun start(): String {
        if (server != null) return baseUrl
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        load()
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        server = s
        baseUrl = "http://127.0.0.1:${s.port}/"
        return baseUrl
    }

    /** Reloads the seed into memory (issued tokens are kept); the server keeps running. */
    fun reset() = load()

    @Synchronized
    fun stop() {
        server?.shutdown()
        server = null
        baseUrl = ""
    }

    // ---------------------------------------------------------------- seed

    private fun load() = synchronized(db) {
        val file = File(System.getProperty("imagic.seed") ?: "stubs/backend/seed.json")
        @Suppress("UNCHECKED_CAST")
        val seed = norm(gson.fromJson(file.readText(UTF_8), Any::class.java)) as Map<String, Any?>
        fun fill(list: MutableList<Rec>, key: String) {
            list.clear()
            @Suppress("UNCHECKED_CAST")
            (seed[key] as? List<Rec>)?.let { list.addAll(it) }
        }
        fill(db.users, "users"); fill(db.orgs, "orgs"); fill(db.elevators, "elevators")
        fill(db.faults, "faults"); fill(db.drafts, "drafts"); fill(db.installUnits, "installUnits")
        fill(db.maintenanceUnits, "maintenanceUnits"); fill(db.maintenancePeople, "maintenancePeople")
        fill(db.iotDevices, "iotDevices"); fill(db.platforms, "platforms")
        fill(db.accessRecords, "accessRecords"); fill(db.feedbacks, "feedbacks")
        db.eleOptions.clear()
        @Suppress("UNCHECKED_CAST")
        (seed["eleOptions"] as? Map<String, Any?>)?.let { db.eleOptions.putAll(it) }
        db.files.clear()
        // Issued tokens stay valid while their user exists; db.tokens.clear() expires every session.
    }

    /** Gson reads every number as Double; whole numbers become Int (or Long), maps and lists mutable. */
    private fun norm(x: Any?): Any? = when (x) {
        is Map<*, *> -> x.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to norm(it.value) }
        is List<*> -> x.mapTo(ArrayList()) { norm(it) }
        is Double -> if (x % 1.0 != 0.0) x else if (x >= Int.MIN_VALUE && x <= Int.MAX_VALUE) x.toInt() else x.toLong()
        else -> x
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private class Refused(message: String, val code: Int = 500) : Exception(message)

    private fun refuse(msg: String, code: Int = 500): Nothing = throw Refused(msg, code)
    private fun need(ok: Boolean, msg: String) { if (!ok) refuse(msg) }

    private class Req(val url: HttpUrl, val headers: Headers, val bytes: ByteArray, gson: Gson) {
        fun q(name: String): String? = url.queryParameter(name)

        @Suppress("UNCHECKED_CAST")
        val json: Map<String, Any?> by lazy {
            val text = String(bytes, UTF_8)
            if (text.isBlank()) emptyMap()
            else norm(gson.fromJson(text, Any::class.java)) as? Map<String, Any?> ?: refuse("请求体格式错误")
        }

        val form: Map<String, String> by lazy {
            String(bytes, UTF_8).split('&').filter { it.isNotEmpty() }.associate {
                val kv = it.split('=', limit = 2)
                URLDecoder.decode(kv[0], UTF_8) to URLDecoder.decode(kv.getOrElse(1) { "" }, UTF_8)
            }
        }
    }

    private fun handle(r: RecordedRequest): MockResponse {
        val url = r.requestUrl ?: return MockResponse().setResponseCode(400)
        if (url.encodedPath.startsWith("/detail/")) return detailPage(url)
        val req = Req(url, r.headers, r.body.readByteArray(), gson)
        val reply: Map<String, Any?> = try {
            synchronized(db) { route(r.method ?: "", url.encodedPath.trimStart('/'), req) }
        } catch (e: Refused) {
            mapOf("code" to e.code, "message" to e.message)
        } catch (e: Exception) {
            mapOf("code" to 500, "message" to "请求处理失败: ${e.message}")
        }
        return MockResponse()
            .setResponseCode(if (reply["code"] == 404) 404 else 200)
            .setHeader("Content-Type", "application/json;charset=UTF-8")
            .setBody(gson.toJson(reply))
    }

    private fun ok(data: Any? = null, msg: String = "操作成功"): Map<String, Any?> =
        mapOf("code" to 200, "message" to msg, "data" to data)

    private fun route(method: String, path: String, q: Req): Map<String, Any?> {
        if (method == "POST" && path == "imagic/auth/login") return login(q)
        val token = q.headers["Authorization"]?.trim().orEmpty()
        val user = db.tokens[token]?.let { id -> db.users.find { it["id"].int() == id } }
            ?: return mapOf("code" to 401, "message" to "登录已过期,请重新登录")
        val b by lazy { q.json }
        return when ("$method $path") {
            // account
            "GET imagic/app/sysUser/userInfo" -> ok(userInfo(user))
            "POST imagic/sys/sysUser/updatePassword" -> changePassword(user, b)
            "POST imagic/sys/file/uploadImg" -> uploadImage(q)
            "POST imagic/app/userFeedback/save" -> saveFeedback(user, b)
            "POST imagic/sys/sysUser/bindUserCid" -> bindCid(b)
            // home and monitor
            "GET imagic/app/index/basicData" -> ok(basicData())
            "GET imagic/app/index/newFault" -> ok(newFaults())
            "GET imagic/app/index/faultRank" -> ok(faultRank())
            "POST imagic/app/index/elevatorPage" ->
                ok(page(db.elevators.filter { it.matches(b["keyWord"], "name", "sn", "contract") }.map(::monitorItem), b, 30))
            "POST imagic/app/iotDevice/page" -> ok(iotPage(b))
            // documents and drafts
            "POST imagic/app/archives/elePage" ->
                ok(page(db.elevators.filter { it.matches(b["keyWord"], "name", "sn", "contract") }.map(::doc), b, 100))
            "GET imagic/app/archives/eleOptions" -> ok(eleOptions())
            "POST imagic/app/archives/insertEle" -> insertDoc(b)
            "POST imagic/app/archives/updateEle" -> updateDoc(b)
            "GET imagic/app/archives/deleteEle" -> deleteDoc(q.q("eleId"))
            "POST imagic/archives/eleElevator/draftPage" ->
                ok(page(db.drafts.filter { it.matches(b["keyWord"], "draftName", "name", "sn") }.map(::doc), b, 100))
            "POST imagic/archives/eleElevator/saveDraft" -> saveDraft(b)
            "POST imagic/archives/eleElevator/delDraft" -> {
                db.drafts.remove(find(db.drafts, b["id"], "草稿不存在"))
                ok(msg = "删除成功")
            }
            // maintenance people
            "GET imagic/app/maintenancePeople/delete" -> {
                db.maintenancePeople.remove(find(db.maintenancePeople, q.q("maintenancePeopleId"), "维保人员不存在"))
                prune(); ok(msg = "删除成功")
            }
            "POST imagic/app/maintenancePeople/save" -> savePerson(null, b)
            "POST imagic/app/maintenancePeople/update" -> savePerson(find(db.maintenancePeople, b["id"], "维保人员不存在"), b)
            // maintenance units
            "POST imagic/app/maintenanceUnit/page" ->
                ok(page(db.maintenanceUnits.filter { it.matches(b["name"], "name", "contactName") }.map(::maintenanceUnit), b, 10))
            "POST imagic/app/maintenanceUnit/save" -> saveMaintenanceUnit(null, b)
            "POST imagic/app/maintenanceUnit/update" -> saveMaintenanceUnit(find(db.maintenanceUnits, b["id"], "维保单位不存在"), b)
            "GET imagic/app/maintenanceUnit/delete" -> {
                val unit = find(db.maintenanceUnits, q.q("maintenanceUnitId"), "维保单位不存在")
                db.maintenanceUnits.remove(unit)
                db.maintenancePeople.removeAll { it["maintenanceunitId"].int() == unit["id"].int() }
                prune(); ok(msg = "删除成功")
            }
            // install units
            "POST imagic/app/installUnit/page" ->
                ok(page(db.installUnits.filter { it.matches(b["name"], "name", "contactName") }.map(::installUnit), b, 10))
            "POST imagic/app/installUnit/save" -> saveInstallUnit(null, b)
            "POST imagic/app/installUnit/update" -> saveInstallUnit(find(db.installUnits, b["id"], "安装单位不存在"), b)
            "GET imagic/app/installUnit/delete" -> {
                db.installUnits.remove(find(db.installUnits, q.q("installUnitId"), "安装单位不存在"))
                prune(); ok(msg = "删除成功")
            }
            // access platforms
            "POST imagic/app/data/platform/elePage" ->
                ok(page(db.elevators.filter { it.matches(b["keyWord"], "name", "sn", "contract") }.map(::accessItem), b, 20))
            "POST imagic/app/data/platform/record" -> {
                val sn = b["sn"].str()
                need(sn.isNotBlank(), "sn不能为空")
                ok(page(db.accessRecords.filter { it["sn"] == sn }.sortedByDescending { it["whenUpload"].str() }, b, 20))
            }
            "GET imagic/app/data/platform/config" -> {
                val type = q.q("accessPlatformType").int() ?: 0
                ok(mapOf("config" to db.platforms.filter { type == 0 || it["platformId"].int() == type }))
            }
            "GET imagic/app/data/platform/info" -> ok(accessInfo(find(db.elevators, q.q("elevatorId"), "电梯不存在")))
            "POST imagic/app/data/platform/access" -> access(b)
            "GET imagic/app/data/platform/cancelAccess" -> cancelAccess(find(db.elevators, q.q("elevatorId"), "电梯不存在"))
            else -> refuse("接口不存在: $method /$path", 404)
        }
    }

    // ---------------------------------------------------------------- helpers

    private fun Any?.str(): String = this?.toString() ?: ""
    private fun Any?.int(): Int? = when (this) {
        is Number -> toInt()
        is String -> trim().toIntOrNull() ?: trim().toDoubleOrNull()?.toInt()
        else -> null
    }
    private fun Any?.bool(): Boolean? = when (this) {
        is Boolean -> this
        is String -> toBooleanStrictOrNull()
        else -> null
    }

    private fun Rec.matches(keyword: Any?, vararg fields: String): Boolean {
        val kw = keyword.str().trim()
        return kw.isEmpty() || fields.any { this[it].str().contains(kw, ignoreCase = true) }
    }

    private fun byId(list: List<Rec>, id: Any?): Rec? = id.int()?.let { n -> list.find { it["id"].int() == n } }
    private fun find(list: List<Rec>, id: Any?, msg: String): Rec = byId(list, id) ?: refuse(msg)
    private fun nextId(list: List<Rec>): Int = (list.maxOfOrNull { it["id"].int() ?: 0 } ?: 0) + 1
    private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    private fun peopleIds(rec: Map<String, Any?>): List<Int> =
        (rec["maintenancePeoples"] as? List<*>).orEmpty().mapNotNull { (if (it is Map<*, *>) it["id"] else it).int() }

    /** One page of the app's paging envelope; pageNo is 1-based. */
    private fun page(all: List<Any?>, b: Map<String, Any?>, defaultSize: Int): Map<String, Any?> {
        val size = b["pageSize"].int()?.takeIf { it > 0 } ?: defaultSize
        val no = b["pageNo"].int()?.takeIf { it > 0 } ?: 1
        val from = ((no - 1).toLong() * size).coerceAtMost(all.size.toLong()).toInt()
        return mapOf(
            "current" to no, "size" to size, "total" to all.size, "pages" to (all.size + size - 1) / size,
            "records" to all.subList(from, minOf(all.size, from + size)),
            "orders" to emptyList<Any>(), "hitCount" to false, "optimizeCountSql" to true, "searchCount" to true,
        )
    }

    /** Drops references to deleted units and people from elevators and drafts. */
    private fun prune() = (db.elevators + db.drafts).forEach { e ->
        if (byId(db.installUnits, e["installUnitId"]) == null) e.remove("installUnitId")
        if (byId(db.maintenanceUnits, e["maintenanceUnitId"]) == null) e.remove("maintenanceUnitId")
        e["maintenancePeoples"] = peopleIds(e).filter { byId(db.maintenancePeople, it) != null }
    }

    // ---------------------------------------------------------------- account

    private fun login(q: Req): Map<String, Any?> {
        val username = q.q("username").orEmpty()
        val password = q.form["password"].orEmpty()
        need(username.isNotBlank() && password.isNotEmpty(), "用户名和密码不能为空")
        val user = db.users.find { it["username"] == username }
        need(user != null && user["password"] == password, "用户名或密码错误")
        val token = UUID.randomUUID().toString().replace("-", "")
        db.tokens[token] = user!!["id"].int()!!
        return ok(token, "登录成功")
    }

    private fun userInfo(u: Rec): Map<String, Any?> {
        val org = byId(db.orgs, u["orgId"])
        return mapOf(
            "id" to u["id"].str(), "username" to u["username"], "nickname" to u["nickname"],
            "email" to u["email"], "mobile" to u["mobile"], "status" to (u["status"].int() ?: 1),
            "orgInfo" to org?.let {
                mapOf("id" to it["id"].str(), "initialId" to it["initialId"].str(), "logo" to it["logo"], "name" to it["name"])
            },
            "roleInfo" to u["roleInfo"],
        )
    }

    private fun changePassword(user: Rec, b: Map<String, Any?>): Map<String, Any?> {
        val original = b["originalPassword"].str()
        val password = b["password"].str()
        need(original.isNotEmpty() && password.isNotEmpty(), "原密码和新密码不能为空")
        need(original == user["password"], "原密码错误")
        user["password"] = password
        return ok(msg = "密码修改成功")
    }

    private fun uploadImage(q: Req): Map<String, Any?> {
        val ct = q.headers["Content-Type"].orEmpty()
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(ct)?.groupValues?.get(1) ?: refuse("请以multipart方式上传")
        // Split by the boundary on a byte-preserving view of the body.
        val part = String(q.bytes, ISO_8859_1).split("--$boundary").drop(1).mapNotNull { chunk ->
            val sep = chunk.indexOf("\r\n\r\n")
            if (sep < 0) return@mapNotNull null
            val head = String(chunk.substring(0, sep).toByteArray(ISO_8859_1), UTF_8)
            val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            val filename = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            Triple(name, filename, chunk.substring(sep + 4).removeSuffix("\r\n").toByteArray(ISO_8859_1))
        }.find { it.first == "file" } ?: refuse("缺少文件")
        need(part.third.isNotEmpty(), "文件为空")
        val path = "/upload/img/${db.files.size + 1}_${part.second?.substringAfterLast('/')?.ifBlank { null } ?: "image.jpeg"}"
        db.files[path] = part.third
        return ok(path, "上传成功")
    }

    private fun saveFeedback(user: Rec, b: Map<String, Any?>): Map<String, Any?> {
        // The app asks for a description or at least one uploaded picture.
        need(b["feedbackContent"].str().isNotBlank() || (b["feedbackPic"] as? List<*>).orEmpty().isNotEmpty(), "反馈内容不能为空")
        db.feedbacks += mutableMapOf(
            "id" to nextId(db.feedbacks), "userId" to user["id"], "feedbackContent" to b["feedbackContent"].str(),
            "feedbackPic" to (b["feedbackPic"] as? List<*>).orEmpty().map { it.str() },
            "userPhone" to b["userPhone"].str(), "userEmail" to b["userEmail"].str(), "createTime" to now(),
        )
        return ok(msg = "提交成功")
    }

    /** A client id belongs to one user; an empty userId unbinds it (logout). */
    private fun bindCid(b: Map<String, Any?>): Map<String, Any?> {
        val cid = b["cid"].str()
        need(cid.isNotBlank(), "cid不能为空")
        val target = if (b["userId"].str().isBlank()) null else find(db.users, b["userId"], "用户不存在")
        db.users.filter { it["cid"] == cid }.forEach { it.remove("cid") }
        target?.set("cid", cid)
        return ok(msg = if (target == null) "解绑成功" else "绑定成功")
    }

    // ---------------------------------------------------------------- home and monitor

    private fun detailUrl() = "${baseUrl}detail/"

    /** The live detail page the WebView opens: <detailUrl>[elevator]?sn=&id=&token=, HTML. */
    private fun detailPage(url: HttpUrl): MockResponse = synchronized(db) {
        val user = db.tokens[url.queryParameter("token").orEmpty()]
        val e = db.elevators.find { it["sn"] == url.queryParameter("sn") }
        val body = when {
            user == null || user.toString() != url.queryParameter("id") -> "登录已过期,请重新登录"
            e == null -> "电梯不存在"
            else -> "${e["name"]} ${e["sn"]} ${if (e["deviceStatus"] == true) "在线" else "离线"}"
        }
        MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
            .setBody("<html><body><h3>$body</h3></body></html>")
    }

    private fun basicData() = mapOf(
        "elevatorNumbers" to db.elevators.size.toString(),
        "eleTotalRunTime" to db.elevators.sumOf { (it["runDays"] as? Number)?.toLong() ?: 0L }.toString(),
        "eleTotalRunNum" to db.elevators.sumOf { (it["runCount"] as? Number)?.toLong() ?: 0L }.toString(),
    )

    /** The ten newest faults, joined with their elevators. */
    private fun newFaults() = db.faults.sortedByDescending { it["faultTime"].str() }.take(10).map { f ->
        val e = byId(db.elevators, f["elevatorId"])
        mapOf(
            "sn" to e?.get("sn"), "name" to e?.get("name"), "type" to (e?.get("type").int() ?: 1), "detailUrl" to detailUrl(),
            "faultNo" to f["faultNo"], "faultName" to f["faultName"], "faultTime" to f["faultTime"],
        )
    }

    /** Fault codes by number of stored faults, most first. */
    private fun faultRank() = db.faults.groupBy { it["faultNo"].str() }.entries
        .sortedWith(compareByDescending<Map.Entry<String, List<Rec>>> { it.value.size }.thenBy { it.key })
        .map { (no, list) -> mapOf("faultNo" to no, "faultName" to list.first()["faultName"], "faultCount" to list.size.toString()) }

    private fun monitorItem(e: Rec) = mapOf(
        "id" to (e["id"].int() ?: 0), "name" to e["name"], "sn" to e["sn"], "contract" to e["contract"],
        "deviceStatus" to (e["deviceStatus"] == true), "iconUrl" to e["iconUrl"].str(),
        "type" to (e["type"].int() ?: 1), "detailUrl" to detailUrl(),
    )

    private fun iotPage(b: Map<String, Any?>): Map<String, Any?> {
        val status = b["deviceStatus"].bool()
        val list = db.iotDevices.filter { it.matches(b["sn"], "sn") && (status == null || it["deviceStatus"] == status) }
            .map { mapOf("id" to it["id"].str(), "sn" to it["sn"], "deviceModel" to it["deviceModel"], "deviceStatus" to (it["deviceStatus"] == true)) }
        return page(list, b, 50)
    }

    // ---------------------------------------------------------------- documents and drafts

    /** The archive's string fields, stored as given (the three *Id references are stored as Ints). */
    private val docFields = listOf(
        "contract", "name", "model", "factoryNumber", "type", "leaveFactoryDate", "sn", "organizationId",
        "provinceId", "cityId", "countryId", "fullAddress", "detailAddress", "longitude", "installUnitId",
        "deviceInstallDate", "maintenanceUnitId", "propertyName", "propertyContact", "floor", "station", "door",
        "rateLoad", "rateSpeed",
    )
    private val refFields = mapOf(
        "organizationId" to db.orgs, "installUnitId" to db.installUnits, "maintenanceUnitId" to db.maintenanceUnits,
    )

    /** A document or draft in the shape of DocNewItemModel. */
    private fun doc(e: Rec): Map<String, Any?> {
        val m = LinkedHashMap<String, Any?>()
        m["id"] = e["id"].str()
        docFields.forEach { m[it] = e[it].str() }
        m["organizationName"] = byId(db.orgs, e["organizationId"])?.get("name").str()
        m["installUnitName"] = byId(db.installUnits, e["installUnitId"])?.get("name").str()
        m["maintenanceUnitName"] = byId(db.maintenanceUnits, e["maintenanceUnitId"])?.get("name").str()
        m["maintenancePeoples"] = peopleIds(e).mapNotNull { byId(db.maintenancePeople, it) }.map(::person)
        m["deviceStatus"] = e["deviceStatus"] == true
        m["draftName"] = e["draftName"].str()
        m["whenModified"] = e["whenModified"].str()
        return m
    }

    /** Copies the request's fields onto a record; with [checkRefs], references must exist. */
    private fun fillDoc(e: Rec, b: Map<String, Any?>, checkRefs: Boolean) {
        docFields.filter { b[it] != null }.forEach { f ->
            val list = refFields[f]
            if (list == null) { e[f] = b[f].str(); return@forEach }
            val id = b[f].str().ifBlank { null }?.let { it.int() ?: refuse("$f 无效") }
            if (checkRefs && id != null) need(byId(list, id) != null, "$f 对应的记录不存在")
            e[f] = id
        }
        if (b["maintenancePeoples"] is List<*>) {
            val ids = peopleIds(b)
            if (checkRefs) need(ids.all { byId(db.maintenancePeople, it) != null }, "维保人员不存在")
            e["maintenancePeoples"] = ids
        }
        db.iotDevices.find { it["sn"] == e["sn"] && e["sn"].str().isNotEmpty() }?.let { e["deviceStatus"] = it["deviceStatus"] == true }
        e["whenModified"] = now()
    }

    private fun insertDoc(b: Map<String, Any?>): Map<String, Any?> {
        val e: Rec = mutableMapOf("id" to nextId(db.elevators), "deviceStatus" to false, "runDays" to 0, "runCount" to 0, "accessPlatformType" to 0)
        fillDoc(e, b, true)
        need(e["name"].str().isNotBlank(), "电梯名称不能为空")
        db.elevators.add(0, e)
        return ok(msg = "新增成功")
    }

    private fun updateDoc(b: Map<String, Any?>): Map<String, Any?> {
        val e = find(db.elevators, b["id"], "电梯不存在")
        val copy = LinkedHashMap(e)
        fillDoc(copy, b, true)
        need(copy["name"].str().isNotBlank(), "电梯名称不能为空")
        e.putAll(copy)
        return ok(msg = "修改成功")
    }

    private fun deleteDoc(id: String?): Map<String, Any?> {
        val e = find(db.elevators, id, "电梯不存在")
        db.elevators.remove(e)
        db.faults.removeAll { it["elevatorId"].int() == e["id"].int() }
        return ok(msg = "删除成功")
    }

    /** Updates the draft with the given id, or keeps a new draft (a document's id makes a new draft). */
    private fun saveDraft(b: Map<String, Any?>): Map<String, Any?> {
        need(b["draftName"].str().isNotBlank(), "草稿名称不能为空")
        val d = byId(db.drafts, b["id"]) ?: mutableMapOf<String, Any?>("id" to nextId(db.drafts), "deviceStatus" to false)
        fillDoc(d, b, false)
        d["draftName"] = b["draftName"].str()
        db.drafts.remove(d)
        db.drafts.add(0, d)
        return ok(msg = "保存成功")
    }

    private fun eleOptions(): Map<String, Any?> {
        fun tree(parent: Int?): List<Map<String, Any?>> = db.orgs
            .filter { o -> o["parentId"].int().let { if (parent == null) it == null || byId(db.orgs, it) == null else it == parent } }
            .map { o -> mapOf("id" to o["id"].str(), "name" to o["name"], "parentId" to o["parentId"].str(), "children" to tree(o["id"].int())) }
        return db.eleOptions + mapOf(
            "installUnit" to db.installUnits.map { mapOf("id" to it["id"].str(), "name" to it["name"]) },
            "maintenanceUnit" to db.maintenanceUnits.map(::maintenanceUnit),
            "org" to tree(null),
        )
    }

    // ---------------------------------------------------------------- units and people

    private fun person(p: Rec) = mapOf(
        "id" to p["id"].str(), "name" to p["name"], "phone" to p["phone"], "idcardNumber" to p["idcardNumber"].str(),
        "sex" to (p["sex"] != false), "sel" to false, "maintenanceunitId" to p["maintenanceunitId"].str(),
    )

    private fun putPerson(p: Rec, b: Map<*, *>) {
        listOf("name", "phone", "idcardNumber").forEach { f -> b[f]?.let { p[f] = it.str() } }
        b["sex"].bool()?.let { p["sex"] = it }
    }

    private fun savePerson(existing: Rec?, b: Map<String, Any?>): Map<String, Any?> {
        val p: Rec = existing?.let { LinkedHashMap(it) } ?: mutableMapOf("id" to nextId(db.maintenancePeople), "sex" to true)
        putPerson(p, b)
        if (existing == null || b["maintenanceunitId"].str().isNotBlank())
            p["maintenanceunitId"] = find(db.maintenanceUnits, b["maintenanceunitId"], "维保单位不存在")["id"]
        need(p["name"].str().isNotBlank() && p["phone"].str().isNotBlank(), "维保人员姓名和电话不能为空")
        if (existing == null) db.maintenancePeople += p else existing.putAll(p)
        return ok(msg = if (existing == null) "新增成功" else "修改成功")
    }

    private val unitFields = listOf("name", "contactName", "contactPhone", "fullAddress", "detailAddress")

    private fun maintenanceUnit(u: Rec): Map<String, Any?> =
        (unitFields + "cloudPhone").associateWith { u[it].str() } + mapOf(
            "id" to u["id"].int(), "provinceId" to (u["provinceId"].int() ?: 0), "cityId" to (u["cityId"].int() ?: 0),
            "countryId" to (u["countryId"].int() ?: 0), "sel" to false,
            "maintenancePeoples" to db.maintenancePeople.filter { it["maintenanceunitId"].int() == u["id"].int() }.map(::person),
        )

    /** Saves a unit; its maintainer groups become the list sent (known ids updated, others added, missing removed). */
    private fun saveMaintenanceUnit(existing: Rec?, b: Map<String, Any?>): Map<String, Any?> {
        val u: Rec = existing?.let { LinkedHashMap(it) } ?: mutableMapOf("id" to nextId(db.maintenanceUnits))
        (unitFields + "cloudPhone").forEach { f -> b[f]?.let { u[f] = it.str() } }
        listOf("provinceId", "cityId", "countryId").forEach { f -> b[f].int()?.let { u[f] = it } }
        need(u["name"].str().isNotBlank(), "维保单位名称不能为空")
        need(u["cloudPhone"].str().isNotBlank(), "云总机号码不能为空")
        val groups = (b["maintenancePeoples"] as? List<*>)?.filterIsInstance<Map<*, *>>()
        need(groups.orEmpty().all { it["name"].str().isNotBlank() && it["phone"].str().isNotBlank() }, "维保人员姓名和电话不能为空")
        if (existing == null) db.maintenanceUnits.add(0, u) else existing.putAll(u)
        val unitId = u["id"].int()
        if (groups != null) {
            val keep = groups.map { g ->
                val p = byId(db.maintenancePeople, g["id"])?.takeIf { it["maintenanceunitId"].int() == unitId }
                    ?: mutableMapOf<String, Any?>("id" to nextId(db.maintenancePeople), "sex" to true).also { db.maintenancePeople += it }
                putPerson(p, g)
                p["maintenanceunitId"] = unitId
                p["id"].int()
            }
            db.maintenancePeople.removeAll { it["maintenanceunitId"].int() == unitId && it["id"].int() !in keep }
            prune()
        }
        return ok(msg = if (existing == null) "新增成功" else "修改成功")
    }

    private fun installUnit(u: Rec): Map<String, Any?> =
        (unitFields + "licenseNumber").associateWith { u[it].str() } + ("id" to u["id"].int())

    private fun saveInstallUnit(existing: Rec?, b: Map<String, Any?>): Map<String, Any?> {
        val u: Rec = existing?.let { LinkedHashMap(it) } ?: mutableMapOf("id" to nextId(db.installUnits))
        (unitFields + "licenseNumber").forEach { f -> b[f]?.let { u[f] = it.str() } }
        need(u["name"].str().isNotBlank(), "安装单位名称不能为空")
        need(u["licenseNumber"].str().isNotBlank(), "许可证编号不能为空")
        if (existing == null) db.installUnits.add(0, u) else existing.putAll(u)
        return ok(msg = if (existing == null) "新增成功" else "修改成功")
    }

    // ---------------------------------------------------------------- access platforms

    private fun platformOf(e: Rec): Rec? = e["accessPlatformType"].int()?.let { t -> db.platforms.find { it["platformId"].int() == t } }

    private fun accessItem(e: Rec) = mapOf(
        "id" to e["id"].int(), "name" to e["name"], "sn" to e["sn"], "contract" to e["contract"],
        "deviceStatus" to (e["deviceStatus"] == true), "accessPlatformType" to (e["accessPlatformType"].int() ?: 0),
        "platformName" to platformOf(e)?.get("platformName").str(),
    )

    /** The parameter list of the platform variant: index 0 is "new", any other is "old". */
    @Suppress("UNCHECKED_CAST")
    private fun variantParams(p: Rec, isNew: Any?): List<Map<String, Any?>> {
        val variants = (p["platformParams"] as? List<Map<String, Any?>>).orEmpty()
        val v = if (variants.size > 1 && isNew == "old") variants[1] else variants.firstOrNull()
        return (v?.get("params") as? List<Map<String, Any?>>).orEmpty()
    }

    private fun accessInfo(e: Rec): Map<String, Any?> {
        val p = platformOf(e) ?: return mapOf("platformName" to "", "params" to emptyList<Any>())
        val data = (e["platformData"] as? Map<*, *>).orEmpty()
        return mapOf("platformName" to p["platformName"], "params" to variantParams(p, data["isNew"]).map {
            mapOf("paramName" to it["paramName"], "showName" to it["showName"], "required" to (it["required"] == true), "value" to data[it["paramName"]].str())
        })
    }

    private fun record(e: Rec, p: Rec, instructions: String) = db.accessRecords.add(0, mutableMapOf(
        "sn" to e["sn"].str(), "platformType" to p["platformId"].int(), "platformTypeName" to p["platformName"],
        "instructions" to instructions, "respBody" to "{\"code\":200,\"msg\":\"success\"}", "whenUpload" to now(),
    ))

    private fun access(b: Map<String, Any?>): Map<String, Any?> {
        val e = find(db.elevators, b["id"], "电梯不存在")
        val p = db.platforms.find { it["platformId"].int() == b["accessPlatformType"].int() } ?: refuse("接入平台不存在")
        val data = b["platformData"].str().ifBlank { "{}" }.let { runCatching { norm(gson.fromJson(it, Any::class.java)) }.getOrNull() }
            as? Map<*, *> ?: refuse("platformData格式错误")
        if (p["requireConfig"] == true)
            need(b["appKey"].str().isNotBlank() && b["appSecret"].str().isNotBlank(), "appKey和appSecret不能为空")
        variantParams(p, data["isNew"]).filter { it["required"] == true }.forEach {
            need(data[it["paramName"]].str().isNotBlank(), "${it["showName"]}不能为空")
        }
        e["accessPlatformType"] = p["platformId"].int()
        e["platformInfoId"] = b["platformInfoId"].int() ?: p["platformInfoId"]
        e["platformData"] = data.entries.associate { it.key.toString() to it.value.str() }
        if (p["requireConfig"] == true) { e["appKey"] = b["appKey"].str(); e["appSecret"] = b["appSecret"].str() }
        record(e, p, "接入平台")
        return ok(msg = "接入成功")
    }

    private fun cancelAccess(e: Rec): Map<String, Any?> {
        val p = platformOf(e) ?: refuse("该电梯未接入平台")
        record(e, p, "取消接入")
        e["accessPlatformType"] = 0
        listOf("platformInfoId", "platformData", "appKey", "appSecret").forEach { e.remove(it) }
        return ok(msg = "取消接入成功")
    }
}
