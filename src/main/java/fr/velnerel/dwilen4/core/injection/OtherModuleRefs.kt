@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import android.content.Context

import fr.velnerel.dwilen4.core.PairingManager
import fr.velnerel.dwilen4.core.api.DwilenRawSender
import fr.velnerel.dwilen4.core.device.DwilenDevice
import fr.velnerel.dwilen4.core.job.WorkerManager
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.service.AppLifecycleService

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance
import org.kodein.type.TypeReference

// Type tokens and creators of the four bindings OtherModuleInit registers (the same four as
// Modules.otherModule).
internal class OtherModuleDwilenRawSenderRef : TypeReference<DwilenRawSender>()
internal class OtherModulePairingManagerRef : TypeReference<PairingManager>()
internal class OtherModuleAppLifecycleServiceRef : TypeReference<AppLifecycleService>()
internal class OtherModuleWorkerManagerRef : TypeReference<WorkerManager>()

internal object OtherModuleDwilenRawSenderInit : (NoArgBindingDI<Any>) -> Any {
    override fun invoke(provider: NoArgBindingDI<Any>): Any = DwilenRawSender(DwilenDevice.paired?.id.orEmpty())
}

internal object OtherModulePairingManagerInit : (NoArgSimpleBindingDI<Any>) -> Any {
    override fun invoke(singleton: NoArgSimpleBindingDI<Any>): Any =
        PairingManager(singleton.instance<Context>(), singleton.instance<DwilenRepository>())
}

internal object OtherModuleAppLifecycleServiceInit : (NoArgSimpleBindingDI<Any>) -> Any {
    override fun invoke(singleton: NoArgSimpleBindingDI<Any>): Any = AppLifecycleService(singleton.instance<Context>())
}

internal object OtherModuleWorkerManagerInit : (NoArgSimpleBindingDI<Any>) -> Any {
    override fun invoke(singleton: NoArgSimpleBindingDI<Any>): Any = WorkerManager(singleton.instance<Context>())
}
