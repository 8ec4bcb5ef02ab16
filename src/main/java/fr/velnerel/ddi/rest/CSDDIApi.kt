/*
 * Declares Retrofit POST calls for account activation and password reset, each split into an init
 * and a finish request whose JSON body comes from its own model class; every call returns a
 * Completable, so callers see only completion or an error.
 */
package fr.velnerel.ddi.rest

import fr.velnerel.ddi.rest.model.PostActivateFinish
import fr.velnerel.ddi.rest.model.PostActivateInit
import fr.velnerel.ddi.rest.model.PostResetFinish
import fr.velnerel.ddi.rest.model.PostResetInit
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface CSDDIApi {
    @POST("activate/init")
    fun activateInit(@Body init: PostActivateInit): Completable = error("not implemented")

    @POST("activate/finish")
    fun activateFinish(@Body finish: PostActivateFinish): Completable = error("not implemented")

    @POST("resetPwd/init")
    fun resetPwdInit(@Body init: PostResetInit): Completable = error("not implemented")

    @POST("resetPwd/finish")
    fun resetPwdFinish(@Body finish: PostResetFinish): Completable = error("not implemented")
}
