/*
 * Fetches ticket subject options remotely and emits their names as a single list.
 */
package fr.brasano.support.core.dataSource.rest

import fr.brasano.support.core.service.RemoteApiService
import fr.brasano.support.core.service.ZendeskTicketModel

import io.reactivex.Single

class RemoteApiDataSource(private val remoteApiService: RemoteApiService){

    fun getZendeskSubject(): Single<List<String>> {
        return remoteApiService.getZendeskTicketsSubject()
            .map { modelToView(it) }
    }

    private fun modelToView(model: ZendeskTicketModel): List<String> {
        // Null names become empty strings, so list size always equals option count.
        return model.ticket_field.custom_field_options.map { it.name ?: "" }
    }
}
