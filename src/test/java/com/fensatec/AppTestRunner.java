package com.fensatec;

import static org.robolectric.Shadows.shadowOf;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Robolectric as the app's host: like Android, it creates the manifest's content providers before
 * Application.onCreate, which Robolectric does only when asked.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ReflectionHelpers.callInstanceMethod(((AndroidSandbox) sandbox).getTestEnvironment(),
                "setInstallContentProviders", ClassParameter.from(boolean.class, true));
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** What the AppLog stand-in was given in this test, a line a call. */
    public static List<String> appLog() {
        return ShadowLog.getLogsForTag("AppLog").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Changes one meta-data value of the installed app, as another build of it would have. */
    public static void setMetaData(String key, String value) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dorrazo.boomegg").applicationInfo.metaData.putString(key, value);
    }
}
