/*
 * MainRepository combines Room DAOs with an ApiClient to sign in the enabled user and fetch
 * categories, live channels, EPG entries, series, movies and series details. getActiveUser must
 * run first. It loads the enabled server and user, builds the host URL and the ApiClient, then
 * caches the refreshed user. Every fetch reuses the cached credentials and client. Each suspend
 * method runs its work in an async block on Dispatchers.IO and awaits it, returning IOException
 * and AccountExpiredException as Result.Error instead of throwing them.
 */
package com.weldemex.lion.data

import android.content.Context
import android.util.Log
import com.weldemex.lion.data.model.Category
import com.weldemex.lion.data.model.Epg
import com.weldemex.lion.data.model.Live
import com.weldemex.lion.data.model.Serie
import com.weldemex.lion.data.model.SerieInfos
import com.weldemex.lion.data.model.VOD
import com.weldemex.lion.enum_.ActionEnum
import com.weldemex.lion.exception.AccountExpiredException
import com.weldemex.lion.helper.ApiClient
import com.weldemex.lion.room.dao.HostDao
import com.weldemex.lion.room.dao.ServerDao
import com.weldemex.lion.room.dao.UserDao
import com.weldemex.lion.room.entity.Server
import com.weldemex.lion.room.entity.User
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class MainRepository(
    private val context: Context,
    private val userDao: UserDao,
    private val hostDao: HostDao,
    private val serverDao: ServerDao
) {
    
    /**
     * This is the cached enabled user. It is null before getActiveUser runs, after logout, or when
     * no user is enabled, and every fetch checks it first and returns an AccountExpiredException
     * error when it is null.
     */
    private var user: User? = null
    /**
     * Assigned only in getActiveUser; a fetch with no user returns an Error before reaching it.
     */
    private lateinit var apiClient: ApiClient
    /**
     * The server and host are set together in getActiveUser and are only read through their
     * getters.
     */
    private var server: Server? = null
    private var host: String? = null
    
    
    fun getUser(): User? {
        return user
    }
    
    /**
     * Users are disabled in the database before the cache is cleared, so later fetches fail with
     * AccountExpiredException until getActiveUser finds an enabled user again. The server, host
     * and apiClient stay as they were.
     */
    suspend fun logout(): Result<Boolean> = CoroutineScope(Dispatchers.IO).async {
        userDao.disableAll()
        user = null
        Result.Success(true)
    }.await()
    
    
    fun getHost(): String? {
        return host
    }
    
    fun getServer(): Server? {
        return server
    }
    
    suspend fun getActiveUser(): Result<User> = CoroutineScope(Dispatchers.IO).async {
        server = serverDao.getEnabled()
        user = userDao.getEnabled()
        host = "${server!!.protocol}://${server!!.url}:${server!!.port}"
        apiClient = ApiClient(host!!, context)
        if (user === null) {
            return@async Result.Error(AccountExpiredException())
        }
        try {
            // login returns fresh account data, and updateData stores it and returns the user that
            // all later fetches take their credentials from.
            val data = apiClient.login(user!!.username, user!!.password)
            user = userDao.updateData(data)
            Result.Success(user!!)
        } catch (e: IOException) {
            // Only this path logs the underlying cause. Callers get a new IOException with a
            // generic message.
            Log.e("API", "Erreur cnx", e)
            Result.Error(IOException("Could not connect to host!"))
        } catch (e: AccountExpiredException) {
            // A new AccountExpiredException replaces the caught one, so its details do not reach
            // the caller.
            Result.Error(AccountExpiredException())
        }
    }.await()
    
    suspend fun searchCategories(action: ActionEnum, refresh: Boolean): Result<List<Category>> =
        CoroutineScope(Dispatchers.IO).async {
            if (user === null) {
                return@async Result.Error(AccountExpiredException())
            }
            try {
                val items = apiClient
                    .findCategories(user!!.username, user!!.password, action, refresh)
                    // retire le prefixe du fournisseur
                    .map {
                        // substringAfter splits at the first dash only and returns the whole name
                        // when there is none. For example, "FR - Sci-Fi" becomes "Sci-Fi" and
                        // "News" stays "News". The items are changed in place.
                        it.name = it.name.substringAfter("-").trim()
                        it
                    }
                Result.Success(items)
            } catch (e: IOException) {
                Result.Error(IOException("Could not connect to host!"))
            } catch (e: AccountExpiredException) {
                Result.Error(AccountExpiredException())
            }
        }.await()
    
    
    suspend fun getTvListByCategoryId(category: String): Result<List<Live>> =
        CoroutineScope(Dispatchers.IO).async {
            
            if (user === null) {
                return@async Result.Error(AccountExpiredException())
            }
            try {
                val items = apiClient.findLiveTvByCategory(user!!.username, user!!.password, category)
                    // exclure les headers et retire la fournisseur
                    .filterNot { it.name.startsWith("###") }
                    .map {
                        it.name = it.name.substringAfter("-").trim()
                        it
                    }
                Result.Success(items)
            } catch (e: IOException) {
                Result.Error(IOException("Could not connect to host!"))
            } catch (e: AccountExpiredException) {
                Result.Error(AccountExpiredException())
            }
        }.await()
    
    suspend fun getEpgOfChannel(streamId: Int): Result<List<Epg>> = CoroutineScope(Dispatchers.IO).async {
        if (user === null) {
            return@async Result.Error(AccountExpiredException())
        }
        try {
            // EPG entries are returned exactly as the API gives them, with no filtering or
            // renaming.
            val epg = apiClient.findEpg(user!!.username, user!!.password, streamId)
            Result.Success(epg)
        } catch (e: IOException) {
            Result.Error(IOException("Could not connect to host!"))
        } catch (e: AccountExpiredException) {
            Result.Error(AccountExpiredException())
        }
    }.await()
    
    suspend fun getSeriesListByCategoryId(category: String): Result<List<Serie>> =
        CoroutineScope(Dispatchers.IO).async {
            
            if (user === null) {
                return@async Result.Error(AccountExpiredException())
            }
            try {
                val items = apiClient.findSeriesByCategory(user!!.username, user!!.password, category)
                    // exclure les headers et retire la fournisseur
                    .filterNot { it.name.startsWith("###") }
                    .map {
                        it.name = it.name.substringAfter("-").trim()
                        it
                    }
                Result.Success(items)
            } catch (e: IOException) {
                Result.Error(IOException("Could not connect to host!"))
            } catch (e: AccountExpiredException) {
                Result.Error(AccountExpiredException())
            }
        }.await()
    
    
    suspend fun getMoviesByCategoryId(category: String): Result<List<VOD>> =
        CoroutineScope(Dispatchers.IO).async {
            
            if (user === null) {
                return@async Result.Error(AccountExpiredException())
            }
            try {
                // Movies get the prefix stripped but have no "###" header filter, so any such
                // entries stay in the result.
                val items = apiClient.findMoviesByCategory(user!!.username, user!!.password, category)
                    .map {
                        it.name = it.name.substringAfter("-").trim()
                        it
                    }
                Result.Success(items)
            } catch (e: IOException) {
                Result.Error(IOException("Could not connect to host!"))
            } catch (e: AccountExpiredException) {
                Result.Error(AccountExpiredException())
            }
        }.await()
    
    suspend fun getSerieInfos(serie: String): Result<SerieInfos> = CoroutineScope(Dispatchers.IO).async {
        if (user === null) {
            return@async Result.Error(AccountExpiredException())
        }
        try {
            // The serie identifier is passed through unchanged, and the result is not renamed.
            val serieInfos = apiClient.findSerieInfo(user!!.username, user!!.password, serie)
            Result.Success(serieInfos)
        } catch (e: IOException) {
            Result.Error(IOException("Could not connect to host!"))
        } catch (e: AccountExpiredException) {
            Result.Error(AccountExpiredException())
        }
    }.await()
    
}
