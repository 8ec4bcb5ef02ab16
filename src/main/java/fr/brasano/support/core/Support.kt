package fr.brasano.support.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.squareup.moshi.Moshi
import fr.brasano.support.R
import fr.brasano.support.core.callbacks.InformationsCallback
import fr.brasano.support.core.dataSource.email.DefaultSupportEmailDataSource
import fr.brasano.support.core.dataSource.email.SupportEmailDataSource
import fr.brasano.support.core.dataSource.phone.DefaultSupportPhoneDataSource
import fr.brasano.support.core.dataSource.phone.SupportPhoneDataSource
import fr.brasano.support.core.dataSource.rest.RemoteApiDataSource
import fr.brasano.support.core.dataSource.ui.DefaultSupportUIDataSource
import fr.brasano.support.core.dataSource.ui.SupportUIDataSource
import fr.brasano.support.core.model.DataDump
import fr.brasano.support.core.service.RemoteApiService
import fr.brasano.support.ui.ActivitySupport
import fr.brasano.support.ui.feature.email.FragmentAssistanceEmailViewModel
import org.kodein.di.DI
import org.kodein.di.LateInitDI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import zendesk.core.Zendesk
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity

/**
 * Entry point of the support screens: the host app calls [init] once, then customises [Ui].
 */
object Support {

    private const val VERSION = "1.0.0"

    private lateinit var informationsCallback: InformationsCallback

    val lateInitKodein = LateInitDI()

    /**
     * Keeps the host callback, builds the injection graph and starts the Zendesk SDK on the account
     * named in the support_zendesk_* strings.
     */
    fun init(informationsCallback: InformationsCallback, context: Context) {
        this.informationsCallback = informationsCallback
        val zendeskUrl = context.getString(R.string.support_zendesk_url)
        lateInitKodein.baseDI = DI {
            bind<RemoteApiService>() with singleton {
                Retrofit.Builder()
                    .baseUrl("$zendeskUrl/api/v2/")
                    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RemoteApiService::class.java)
            }
            bind<RemoteApiDataSource>() with singleton { RemoteApiDataSource(instance()) }
            bind<FragmentAssistanceEmailViewModel>() with provider { FragmentAssistanceEmailViewModel(instance()) }
        }
        Zendesk.INSTANCE.init(
            context,
            zendeskUrl,
            context.getString(R.string.support_zendesk_application_id),
            context.getString(R.string.support_zendesk_oauth_client_id)
        )
        zendesk.support.Support.INSTANCE.init(Zendesk.INSTANCE)
    }

    fun version(): String = VERSION

    /**
     * The host's dumps, or none when it has nothing to give.
     */
    fun getDataDump(): List<DataDump> = informationsCallback.getDataDump() ?: emptyList()

    object Ui {
        var uiDataSource: SupportUIDataSource = DefaultSupportUIDataSource
            private set
        var supportPhoneDataSource: SupportPhoneDataSource = DefaultSupportPhoneDataSource
            private set
        var supportMailDataSource: SupportEmailDataSource = DefaultSupportEmailDataSource
            private set

        fun setUiDataSource(dataSource: SupportUIDataSource) {
            uiDataSource = dataSource
        }

        fun setSupportPhoneDataSource(dataSource: SupportPhoneDataSource) {
            supportPhoneDataSource = dataSource
        }

        fun setSupportMailDataSource(dataSource: SupportEmailDataSource) {
            supportMailDataSource = dataSource
        }

        fun startHelpActivity(context: Context) {
            val intent = Intent(context, ActivitySupport::class.java)
                .putExtra(ActivitySupport.SUPPORT_FRAGMENT_VERSION_KEY, ActivitySupport.SupportVersion.V2.version)
            // Callers may hold the application context, which can only start a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startFaqScreen(context: Context) {
            HelpCenterActivity.builder().show(context)
        }

        fun startFaqArticleScreen(context: Context, articleId: Long) {
            ViewArticleActivity.builder(articleId).show(context)
        }
    }
}
