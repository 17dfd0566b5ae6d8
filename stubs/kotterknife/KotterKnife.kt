/*
 * Stand-in for kotterknife (view-binding delegates for Kotlin), which was never published to a
 * registry: `val x: TextView by bindView(R.id.x)` in a View or an androidx Fragment finds the view
 * by id on first read and keeps it. A missing view is an error, as the callers never expect null.
 */
package kotterknife

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<View, V> = BoundView(id) { it.findViewById(id) }

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = BoundView(id) { it.view?.findViewById(id) }

private class BoundView<in H, V : View>(private val id: Int, private val find: (H) -> V?) : ReadOnlyProperty<H, V> {
    private var view: V? = null

    override fun getValue(thisRef: H, property: KProperty<*>): V {
        val found = view ?: find(thisRef) ?: throw IllegalStateException("View ${property.name} (id $id) not found")
        view = found
        return found
    }
}
