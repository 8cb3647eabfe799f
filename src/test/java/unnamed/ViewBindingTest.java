/*
 * Finds the compiled view-binding classes of package unnamed by listing the files in
 * target/classes/unnamed. It inflates each one through its static three-argument inflate method
 * with no parent. Failures are collected rather than thrown, so one run reports every broken
 * binding. The test passes only if at least one binding inflated and the failure list is empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewBindingTest {

    /**
     * Every binding class that is built inflates its layout and finds each view it binds there.
     */
    @Test
    public void everyBindingInflatesOnItsLayoutWithAllItsViews() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        // The path is relative to the working directory, so the test must run where target/classes
        // holds this module's compiled classes.
        File dir = new File("target/classes/unnamed");
        for (String name : dir.list()) {
            // Only top-level classes whose names end in Binding are kept. For example,
            // FooBinding.class is kept and FooBinding$1.class is skipped.
            if (!name.endsWith("Binding.class") || name.contains("$")) {
                continue;
            }
            // Removes the six characters of .class to get the simple class name.
            Class<?> type = Class.forName("unnamed." + name.substring(0, name.length() - 6));
            if (!androidx.viewbinding.ViewBinding.class.isAssignableFrom(type)) {
                continue;
            }
            Method inflate;
            try {
                inflate = type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
            } catch (NoSuchMethodException e) {
                // Classes without that exact inflate signature are skipped rather than counted as
                // failures.
                continue;
            }
            try {
                Object binding = inflate.invoke(null, inflater, null, false);
                View root = ((androidx.viewbinding.ViewBinding) binding).getRoot();
                assertNotNull(root);
                inflated++;
            } catch (Exception e) {
                // Reflection wraps what inflate throws in an InvocationTargetException, so the
                // cause is reported when there is one.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(type.getSimpleName() + ": " + cause);
            }
        }
        assertTrue("no bindings were found", inflated > 0);
        assertEquals(new ArrayList<String>(), failures);
    }
}
