/*
 * Scans the package's compiled directory for top-level binding classes and inflates each concrete
 * one in one of three ways. View bindings use their static inflate. Data bindings use their
 * superclass's inflate when the app mapper is present. Otherwise the test inflates the layout
 * found by name and calls the class's (DataBindingComponent, View) constructor. Each public
 * instance field holding a View, or an included binding's root, must lie under the binding's root.
 * Failures are collected and reported together, and at least 101 bindings must be checked.
 */
package com.renvivo.app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.renvivo.app.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Modifier

/**
 * Every binding class in the build inflates its layout, and each of its view fields is a view of
 * that layout (an included binding: its root is), with the type the field declares.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun everyBindingInflatesItsLayoutWithItsViews() {
        // The package directory is found through a known binding's class file. That class must sit
        // on disk as a file, because a URI inside a jar can't make a File.
        val dir = File(ClassLoader.getSystemResource("com/renvivo/app/databinding/ActivityErrorBinding.class").toURI()).parentFile
        // The '$' filter drops nested and anonymous classes.
        val classes = dir.list()!!.filter { it.endsWith(".class") && '$' !in it }
            .map { Class.forName("com.renvivo.app.databinding." + it.removeSuffix(".class")) }
        val problems = mutableListOf<String>()
        var checked = 0
        for (cls in classes) {
            val binding: Any = try { when {
                ViewBinding::class.java.isAssignableFrom(cls) && !ViewDataBinding::class.java.isAssignableFrom(cls) ->
                    cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                ViewDataBinding::class.java.isAssignableFrom(cls) && !Modifier.isAbstract(cls.modifiers) && mapperInBuild ->
                    // through DataBindingUtil and the app's mapper, as the screens inflate them
                    cls.superclass.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                        .also { check(cls.isInstance(it)) { "${cls.superclass.simpleName}.inflate gave ${it?.javaClass}" } }
                ViewDataBinding::class.java.isAssignableFrom(cls) && !Modifier.isAbstract(cls.modifiers) -> {
                    // getIdentifier returns 0 when no layout has that name. The inflate then
                    // throws, and the class is recorded in problems.
                    val layout = context.resources.getIdentifier(layoutName(cls.superclass.simpleName), "layout", context.packageName)
                    val root = inflater.inflate(layout, null, false)
                    cls.getConstructor(DataBindingComponent::class.java, View::class.java).newInstance(null, root)
                }
                else -> continue
            } } catch (e: Exception) {
                // The cause is used to unwrap the InvocationTargetException from a reflective call
                // and show the real failure.
                problems += "${cls.simpleName}: ${(e.cause ?: e)}"
                continue
            }
            (binding as? ViewDataBinding)?.executePendingBindings()
            val root = (binding as ViewBinding).root
            checked++
            var c: Class<*>? = cls
            // The walk climbs superclasses because a data binding's view fields are declared on
            // its abstract base. It stops at ViewDataBinding, so that class's own fields are never
            // checked.
            while (c != null && c != ViewDataBinding::class.java && c != Any::class.java) {
                for (f in c.declaredFields) {
                    if (!Modifier.isPublic(f.modifiers) || Modifier.isStatic(f.modifiers)) continue
                    val value = f.get(binding)
                    val view = when (value) {
                        is View -> value
                        is ViewBinding -> value.root
                        else -> continue
                    }
                    if (!isIn(view, root)) problems += "${cls.simpleName}.${f.name} is not a view of its layout"
                }
                c = c.superclass
            }
        }
        assertTrue(problems.joinToString("\n"), problems.isEmpty())
        // This fails the test if the scan found almost no bindings, for example from the wrong
        // directory.
        assertTrue("only $checked bindings checked", checked > 100)
    }

    /** The app mapper comes into the build with the last *BindingImpl it names; until then the Impls are built directly. */
    private val mapperInBuild = runCatching { Class.forName("androidx.databinding.DataBinderMapperImpl") }.isSuccess

    /**
     * Example: "ActivityErrorBinding" becomes "ActivityError", then "Activity_Error", then
     * "activity_error". The lookbehind keeps an underscore from being added before the first
     * capital.
     */
    private fun layoutName(binding: String) =
        binding.removeSuffix("Binding").replace(Regex("(?<!^)([A-Z])"), "_$1").lowercase()

    /**
     * Climbs the parent chain from the view. A view that is detached, or that belongs to another
     * tree, reaches null and gives false.
     */
    private fun isIn(view: View, root: View): Boolean {
        var v: View? = view
        while (v != null) {
            if (v === root) return true
            v = v.parent as? View
        }
        return false
    }
}
