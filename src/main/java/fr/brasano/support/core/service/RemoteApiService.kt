/*
 * Retrofit API with one GET call emitting its response as a Single.
 */
package fr.brasano.support.core.service

import io.reactivex.Single
import retrofit2.http.GET

interface RemoteApiService {

    @GET("ticket_fields/360023079560")
    fun getZendeskTicketsSubject() : Single<ZendeskTicketModel>
}
