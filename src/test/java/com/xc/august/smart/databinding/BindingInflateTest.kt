package com.xc.august.smart.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.xc.august.smart.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Every binding class in the build inflates its layout: the layout exists, holds each view the
 * binding looks up under its id and of its type, and its root is of the binding's root type.
 */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    private fun bindingClasses(): List<Class<*>> {
        val loader = javaClass.classLoader!!
        return listOf("com/xc/august/smart/databinding", "com/bradalia/lib/databinding").flatMap { dir ->
            loader.getResources(dir).toList().filter { it.protocol == "file" }.flatMap { url ->
                File(url.toURI()).listFiles().orEmpty().filter { it.name.endsWith("Binding.class") }
                    .map { Class.forName(dir.replace('/', '.') + "." + it.name.removeSuffix(".class")) }
            }
        }.filter { ViewBinding::class.java.isAssignableFrom(it) }.distinct()
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val classes = bindingClasses()
        assertTrue("no binding class found", classes.isNotEmpty())
        val failures = classes.mapNotNull { cls ->
            try {
                val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                assertNotNull(binding.root)
                null
            } catch (e: Throwable) {
                "${cls.simpleName}: ${(e.cause ?: e)}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
