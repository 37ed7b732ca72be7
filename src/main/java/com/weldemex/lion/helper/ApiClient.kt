/*
 * Sends GET requests to the host's api.php and turns each JSON reply into model objects with one
 * shared Gson instance. Every request carries username and password as query parameters; most also
 * add an ActionEnum action, and some add an id such as category_id. There are two OkHttp clients:
 * a disk-cached one, used by category and per-category stream lookups unless force is true, and an
 * uncached one for every other call. Each call blocks until the reply arrives and throws
 * IOException on a non-2xx status.
 */
package com.weldemex.lion.helper

import android.content.Context
import com.weldemex.lion.data.model.Category
import com.weldemex.lion.data.model.Epg
import com.weldemex.lion.data.model.EpgList
import com.weldemex.lion.data.model.Live
import com.weldemex.lion.data.model.Serie
import com.weldemex.lion.data.model.SerieInfos
import com.weldemex.lion.data.model.UserLoginData
import com.weldemex.lion.data.model.VOD
import com.weldemex.lion.enum_.ActionEnum
import com.google.gson.Gson
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class ApiClient(val host: String, val context: Context) {

	/**
	 * The cache sits in http_cache under the app cache directory, capped at 200 * 1024 * 1024 =
	 * 209,715,200 bytes; OkHttp serves stored replies only as the server's cache headers allow.
	 */
	private val client: OkHttpClient = OkHttpClient().newBuilder()
		.cache(Cache(File(context.cacheDir, "http_cache"), 200 * 1024 * 1024)) // 200 MB de cache
		.connectTimeout(10, TimeUnit.SECONDS)
		.readTimeout(30, TimeUnit.SECONDS)
		.build()


	/**
	 * Has no cache, so each call made with it reaches the server.
	 */
	private val nonCachedClient: OkHttpClient =  OkHttpClient().newBuilder()
		.connectTimeout(10, TimeUnit.SECONDS)
		.readTimeout(30, TimeUnit.SECONDS)
		.build()
	/**
	 * Builds host + /api.php with the credentials as encoded query parameters; the !! throws
	 * NullPointerException when host is not a valid http or https URL, such as a bare domain with
	 * no scheme.
	 */
	private fun prepareUrl(username: String, password: String) = "$host/api.php"
		.toHttpUrlOrNull()!!
		.newBuilder()
		.addQueryParameter("username", username)
		.addQueryParameter("password", password)

	/**
	 * Adds the action after the credentials, e.g. LIVE_STREAMS gives action=get_live_streams.
	 */
	private fun prepareUrl(username: String, password: String, action: ActionEnum) =
		prepareUrl(username, password)
			.addQueryParameter("action", action.action)

	private val gson = Gson()

	fun login(username: String, password: String): UserLoginData {
		val request = Request.Builder()
			.addHeader("accept", "application/json")
			.url(prepareUrl(username, password).build())
			.build()

		// use closes the response on both the return path and the throw path.
		nonCachedClient.newCall(request).execute().use { response ->
			if (!response.isSuccessful) throw IOException("Unexpected code ${response.code}")

			return gson.fromJson(response.body!!.string(), UserLoginData::class.java)
		}
	}

	fun findCategories(username: String, password: String, action: ActionEnum, force:Boolean = false): List<Category> {
		val start = System.currentTimeMillis()
		val request = Request.Builder()
			.addHeader("accept", "application/json")
			.url(prepareUrl(username, password, action).build())
			.build()

		// With force set to true, the disk cache is skipped and the request always goes to the
		// server.
		val clientToUse = if(force) nonCachedClient else client
		// return@use hands the list out of the lambda into cats, so the timing below still runs;
		// the elapsed milliseconds are printed to standard output.
		val cats = clientToUse.newCall(request).execute().use { response ->
			if (!response.isSuccessful) throw IOException("Unexpected code $response")

			return@use gson.fromJson(response.body!!.string(), Array<Category>::class.java).toList()
		}
		val end = System.currentTimeMillis()
		val timeMs = end - start
		println("(The operation took $timeMs ms)")
		return cats
	}

	fun findEpg(username: String, password: String, streamId: Int): List<Epg> {
		// Gets the short EPG for one stream by sending action get_short_epg plus stream_id, then
		// parses the reply as an EpgList and returns its list field.
		val request = Request.Builder()
			.addHeader("accept", "application/json")
			.url(prepareUrl(username, password, ActionEnum.GET_EPG)
				.addQueryParameter(ActionEnum.STREAM_ID.action, streamId.toString()).build()
			)
			.build()

		nonCachedClient.newCall(request).execute().use { response ->
			if (!response.isSuccessful) throw IOException("Unexpected code $response")

			return gson.fromJson(response.body!!.string(), EpgList::class.java).list
		}
	}

	/**
	 * The same pattern serves live, series and movie lists: the action picks the type, category_id
	 * narrows it, and force chooses the uncached client.
	 */
	fun findLiveTvByCategory(username: String, password: String, categoryId: String, force:Boolean = false): List<Live> {
		val request = Request.Builder()
			.addHeader("accept", "application/json")
			.url(prepareUrl(username, password, ActionEnum.LIVE_STREAMS)
				.addQueryParameter(ActionEnum.CETEGORY.action, categoryId).build()
			)
			.build()

		val clientToUse = if(force) nonCachedClient else client
		clientToUse.newCall(request).execute().use { response ->
			if (!response.isSuccessful) throw IOException("Unexpected code $response")

			return gson.fromJson(response.body!!.string(), Array<Live>::class.java).toList()
		}
	}

	fun findSeriesByCategory(username: String, password: String, categoryId: String, force:Boolean = false): List<Serie> {
		val request = Request.Builder()
			.addHeader("accept", "application/json")
			.url(prepareUrl(username, password, ActionEnum.SERIES)
				.addQueryParameter(ActionEnum.CETEGORY.action, categoryId).build()
			)
			.build()

		val clientToUse = if(force) nonCachedClient else client
		clientToUse.newCall(request).execute().use { response ->
			if (!response.isSuccessful) throw IOException("Unexpected code $response")

			return gson.fromJson(response.body!!.string(), Array<Serie>::class.java).toList()
		}
	}

	fun findMoviesByCategory(username: String, password: String, categoryId: String, force:Boolean = false): List<VOD> {
		val request = Request.Builder()
			.addHeader("accept", "application/json")
			.url(prepareUrl(username, password, ActionEnum.VOD_STREAMS)
				.addQueryParameter(ActionEnum.CETEGORY.action, categoryId).build()
			)
			.build()

		val clientToUse = if(force) nonCachedClient else client
		clientToUse.newCall(request).execute().use { response ->
			if (!response.isSuccessful) throw IOException("Unexpected code $response")

			return gson.fromJson(response.body!!.string(), Array<VOD>::class.java).toList()
		}
	}

	/**
	 * The series id is sent unchanged as series_id, and series info always comes from the uncached
	 * client.
	 */
	fun findSerieInfo(username: String, password: String, serie: String): SerieInfos {
		val request = Request.Builder()
			.addHeader("accept", "application/json")
			.url(prepareUrl(username, password, ActionEnum.SERIES_INFO)
				.addQueryParameter(ActionEnum.SERIES_ID.action, serie).build()
			)
			.build()

		nonCachedClient.newCall(request).execute().use { response ->
			if (!response.isSuccessful) throw IOException("Unexpected code $response")

			return gson.fromJson(response.body!!.string(), SerieInfos::class.java)
		}
	}
}
