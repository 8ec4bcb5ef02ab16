package fr.velnerel.ddi.ext

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmModel

fun View.animateCompat(): ViewPropertyAnimatorCompat = ViewCompat.animate(this)

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Performs the action of the menu item with the given identifier.
 */
fun NavigationView.selectItem(menuId: Int) {
    menu.performIdentifierAction(menuId, 0)
}

/**
 * Calls [onPageSelected] with the position of each newly selected page.
 */
fun ViewPager.addOnPageSelectedListener(onPageSelected: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = onPageSelected(position)
    })
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/**
 * Inserts or updates the object in its own transaction.
 */
fun Realm.insertInTransaction(model: RealmModel) {
    executeTransaction { it.insertOrUpdate(model) }
}
