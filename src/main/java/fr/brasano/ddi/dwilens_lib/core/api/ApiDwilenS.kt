/*
 * Retrofit interface for the update check: one GET of dw5, resolved against UPDATE_URL, emitting
 * the parsed DwilenSUpdate.
 */
package fr.brasano.ddi.dwilens_lib.core.api

import fr.brasano.ddi.dwilens_lib.core.api.model.DwilenSUpdate

import io.reactivex.Observable

import okhttp3.HttpUrl

import retrofit2.http.GET

interface ApiDwilenS {

    companion object {
        val UPDATE_URL: HttpUrl = HttpUrl.get("https://fota.service.example/")
    }

    @GET("dw5")
    fun checkUpdate(): Observable<DwilenSUpdate>

}
