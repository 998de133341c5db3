/*
 * Talks to the Platinium push server through two Retrofit services, both with the same base URL:
 * `service` is used only to create the client, and `signatureService` is used for every later
 * call. `registerGroup` is the entry path. It creates a client through a Diffie-Hellman exchange
 * when no client id is stored, fetches the FCM token when none is stored, and then registers the
 * requested groups and drops stale ones. The other public calls need both values already stored,
 * and `checkTokenAndClientId` throws when either is missing. Every request uses a blocking
 * `execute()`, and failures are logged and returned as false.
 */
package fr.velnerel.platinium.rest

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import fr.velnerel.platinium.Platinium
import fr.velnerel.platinium.crypt.DHHelper
import fr.velnerel.platinium.exception.NotRegisteredToFCMException
import fr.velnerel.platinium.exception.NotRegisteredToPlatiniumException
import fr.velnerel.platinium.log.PlatiniumLogger
import fr.velnerel.platinium.pref.PreferenceHolder
import java.math.BigInteger
import java.util.Locale
import java.util.concurrent.ExecutionException
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object ApiHelper {

  /**
   * Sent as the OS argument of every `register` call.
   */
  private const val OS = "droid"

  /**
   * Forwards each OkHttp log line to `PlatiniumLogger` at verbose level and drops null messages.
   */
  private val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
    override fun log(message: String?) {
      message?.let { PlatiniumLogger.v(it) }
    }

  })

  /**
   * Initializers run in textual order, so this runs after `loggingInterceptor` exists and before
   * either client is built. BODY logs the full headers and bodies of every request on both
   * clients.
   */
  init {
    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
  }

  /**
   * The base URL is read from `Platinium.serverUrl` once, when this object is first accessed, so
   * `serverUrl` must be set before any `ApiHelper` call.
   */
  private val service: PlatiniumService = Retrofit.Builder()
    .baseUrl("${Platinium.serverUrl}/api/")
    .client(
      OkHttpClient.Builder()
        .addInterceptor(PlatiniumInterceptor(false))
        .addInterceptor(loggingInterceptor)
        .build()
    )
    .addConverterFactory(MoshiConverterFactory.create())
    .build()
    .create(PlatiniumService::class.java)

  /**
   * Built the same way as `service`, except that its `PlatiniumInterceptor` gets true.
   */
  private val signatureService: PlatiniumSignatureService = Retrofit.Builder()
    .baseUrl("${Platinium.serverUrl}/api/")
    .client(
      OkHttpClient.Builder()
        .addInterceptor(PlatiniumInterceptor(true))
        .addInterceptor(loggingInterceptor)
        .build()
    )
    .addConverterFactory(MoshiConverterFactory.create())
    .build()
    .create(PlatiniumSignatureService::class.java)

  /**
   * Sends the local public value `dh.b` with the app id. From a successful response it takes the
   * server's `B` and client id, feeds `B` to `setA`, and stores the client id and `dh.privateKey`.
   * It returns true only when both fields are present and stored.
   */
  private fun createClient(context: Context): Boolean {
    val dh = DHHelper(BigInteger.valueOf(2), DHHelper.MODPGroupPrime2048, BigInteger.valueOf(24))
    var success = false

    try {
      val response = service.createClient(dh.b.toString(), Platinium.ppsAppId).execute()
      response.takeIf { it.isSuccessful }?.body()?.run {
        val b = this.B
        val clientId = this.id
        // This throw is caught below, so a blank field ends in a log line and false, not a crash.
        if (b.isNullOrBlank() || clientId.isNullOrBlank()) {
          throw IllegalStateException("b:$b or id:$clientId")
        }
        dh.setA(BigInteger(b))
        PreferenceHolder.setClientId(context, clientId)
        PreferenceHolder.setPrivateKey(context, dh.privateKey.toString())
        success = true
      } ?: run {
        PlatiniumLogger.e("error : ${response.code()} ${response.message()} ${response.errorBody()?.string()}")
      }
    } catch (e: Exception) {
      PlatiniumLogger.e(e, "error on createClient")
    }

    return success
  }

  /**
   * Computed once when the object is initialized. For example, manufacturer "samsung" and model
   * "SM-G960F" give "Samsung SM-G960F", which is sent as "Samsung%20SM-G960F". A blank
   * manufacturer leaves only the capitalized model.
   */
  private val deviceName: String = (Build.MANUFACTURER.takeUnless { it.isBlank() }?.let {
    "${it.capitalize()} ${Build.MODEL}"
  } ?: Build.MODEL.capitalize()).replace(" ", "%20")

  /**
   * Returns null when the package lookup fails, and `register` is then sent a null app version.
   */
  private fun getAppVersion(context: Context): String? {
    return try {
      context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
      null
    }
  }


  /**
   * The client id is checked first, so when both values are missing
   * `NotRegisteredToPlatiniumException` wins. Callers use only the token half of the pair.
   */
  @Throws(NotRegisteredToPlatiniumException::class, NotRegisteredToFCMException::class)
  private fun checkTokenAndClientId(): Pair<String, String> {

    val clientId = PreferenceHolder.clientId
    val token = PreferenceHolder.token

    if (clientId.isNullOrBlank()) {
      throw NotRegisteredToPlatiniumException()
    }

    if (token.isNullOrBlank()) {
      throw NotRegisteredToFCMException()
    }

    return clientId to token
  }

  @Throws(
    NotRegisteredToPlatiniumException::class,
    NotRegisteredToFCMException::class,
    InterruptedException::class,
    ExecutionException::class
  )
  fun registerGroup(context: Context, groups: List<String> = emptyList()): Boolean {

    val clientId = PreferenceHolder.clientId
    if (clientId.isNullOrBlank()) {
      PlatiniumLogger.v("clientId doesn't exist")
      // A failed client creation returns false here instead of throwing.
      if (!createClient(context)) {
        return false
      }
    }

    val tokenPreference = PreferenceHolder.token
    if (tokenPreference.isNullOrBlank()) {
      // `Tasks.await` blocks until the Firebase instance-id task finishes, and a failed task
      // surfaces as `ExecutionException`. A blank token is not stored, so the check below then
      // throws `NotRegisteredToFCMException`.
      Tasks.await(FirebaseInstanceId.getInstance().instanceId).token.also {
        if (!it.isBlank()) {
          PreferenceHolder.setToken(context, it)
        }
      }
    }

    // Reads both preferences again, so a client id that is still missing after `createClient` also
    // throws here.
    val token = checkTokenAndClientId().second
    var success = true

    try {

      PlatiniumLogger.d("registering : ${groups.joinToString(",")}")

      // With push disabled, the call reports success without contacting the server.
      if (!PreferenceHolder.isPushEnabled) {
        PlatiniumLogger.w("push disabled")
        return true
      }

      // Groups are joined with commas, and an empty list sends null instead of an empty string.
      val response = signatureService.register(
        getAppVersion(context),
        Platinium.ppsAppId,
        OS,
        "${Build.VERSION.SDK_INT}",
        ApiHelper.deviceName,
        Locale.getDefault().language,
        token,
        groups.joinToString(",").takeIf { it.isNotBlank() }
      ).execute()

      response.takeIf { it.isSuccessful }?.body()?.let {
        // groups still registered on the server but no longer requested
        val oldGroups = it.token_groups_keys?.minus(groups) ?: emptyList()
        // For example, if the server reports [a, b, c] and `groups` is [a], then b and c are
        // unregistered, and that call's result becomes this method's result.
        if (oldGroups.isNotEmpty()) {
          success = unregisterGroup(oldGroups)
        }
      } ?: run {
        PlatiniumLogger.e("error while registering to ${groups.joinToString(",")} : ${response.code()} ${response.message()} ${response.errorBody()?.string()}")
        // A failed response or a null body returns false at once, skipping the success log.
        return false
      }

      PlatiniumLogger.d("registered to groups ${groups.joinToString(",")} success")

    } catch (e: Exception) {
      // Also catches the not-registered exceptions thrown from the nested `unregisterGroup`, so
      // they come back here as false.
      success = false
      PlatiniumLogger.e(e, "error while registering to ${groups.joinToString(",")}")
    }

    return success
  }

  /**
   * An empty list is logged and returns false without any request. Otherwise success needs both a
   * successful response and a non-null body.
   */
  @Throws(NotRegisteredToPlatiniumException::class, NotRegisteredToFCMException::class)
  fun unregisterGroup(groups: List<String>): Boolean {

    val token = checkTokenAndClientId().second
    var success = false

    when {

      groups.isEmpty() -> PlatiniumLogger.e("unregister to empty group list, cancelled")

      else -> {
        try {

          PlatiniumLogger.d("unregistering : ${groups.joinToString(",")}")

          val response = signatureService.unregisterFromGroups(
            Platinium.ppsAppId,
            token,
            groups.joinToString(",").takeIf { it.isNotBlank() }
          ).execute()

          response.takeIf { it.isSuccessful }?.body()?.let {
            // The response body's `stateString` describes the groups that remain registered.
            PlatiniumLogger.d("unregister success, still registered to ${it.stateString}")
            success = true
          } ?: PlatiniumLogger.e("error while unregistering from ${groups.joinToString(",")} : ${response.code()} ${response.message()} ${response.errorBody()?.string()}")

        } catch (e: Exception) {
          PlatiniumLogger.e(e, "error while unregistering from ${groups.joinToString(",")}")
        }
      }
    }

    return success
  }

  /**
   * Acts only while push is disabled. When push is enabled it returns true without a request. The
   * `return true` inside `let` leaves the whole function, so the final false only covers failed or
   * thrown calls.
   */
  @Throws(NotRegisteredToPlatiniumException::class, NotRegisteredToFCMException::class)
  fun unregister(): Boolean {

    val token = checkTokenAndClientId().second
    try {

      if (PreferenceHolder.isPushEnabled) {
        PlatiniumLogger.w("should unregister but push enabled")
        return true
      }

      val response = signatureService.unregister(
        Platinium.ppsAppId,
        token
      ).execute()

      response.takeIf { it.isSuccessful }?.body()?.let {
        PlatiniumLogger.d("unregister success")
        return true
      } ?: PlatiniumLogger.e("error while unregistering : ${response.code()} ${response.message()} ${response.errorBody()?.string()}")

    } catch (e: Exception) {
      PlatiniumLogger.e(e, "error while unregistering")
    }

    return false
  }

  /**
   * `isDev` is sent as "1" or "0", and `dismissed` as "dismiss" or null. Only the HTTP status is
   * checked, so an empty body still counts as success.
   */
  @Throws(NotRegisteredToPlatiniumException::class, NotRegisteredToFCMException::class)
  fun markPushOpen(notificationId: String, isDev: Boolean, dismissed: Boolean = false): Boolean {

    val token = checkTokenAndClientId().second

    try {
      val response = signatureService.markPushOpen(
        Platinium.ppsAppId,
        token,
        notificationId,
        if (isDev) "1" else "0",
        if (dismissed) "dismiss" else null
      ).execute()

      if (response.isSuccessful) {
        PlatiniumLogger.d("markPush ${if (dismissed) "dismiss" else "open"} $notificationId  success")
        return true
      } else {
        PlatiniumLogger.e("error markPushOpen : ${response.code()} ${response.message()} ${response.errorBody()?.string()}")
      }

    } catch (e: Exception) {
      PlatiniumLogger.e(e, "error markPushOpen")
    }

    return false
  }

  @Throws(NotRegisteredToPlatiniumException::class, NotRegisteredToFCMException::class)
  fun updateLocation(latitude: String, longitude: String): Boolean {
    // The returned pair is discarded. The call only makes sure both ids are stored, since the
    // request itself carries just the coordinates.
    checkTokenAndClientId()
    try {

      PlatiniumLogger.d("updateLocation with $latitude $longitude")

      val response = signatureService.updateLocation(
        latitude,
        longitude
      ).execute()

      if (response.isSuccessful) {
        PlatiniumLogger.d("updateLocation success")
        return true
      } else {
        PlatiniumLogger.e("error updateLocation : ${response.code()} ${response.message()} ${response.errorBody()?.string()}")
      }

    } catch (e: Exception) {
      PlatiniumLogger.e(e, "error updateLocation")
    }

    return false
  }
}
