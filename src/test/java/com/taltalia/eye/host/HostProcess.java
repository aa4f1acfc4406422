// Host part (Robolectric): what a new process and the APK's dex give the app on a phone.
package com.taltalia.eye.host;

import android.app.Activity;
import android.app.Service;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.koin.core.context.GlobalContext;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.JarURLConnection;
import java.net.ServerSocket;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import stubs.cloud.CloudServer;

/**
 * A new process for each Application, as on a phone.
 * <p>
 * On a phone every start of the app is a new process: ARouter, Koin and the default EventBus are
 * empty until the Application sets them up. Robolectric creates each test's Application in the
 * same JVM, where they would still hold the previous Application's state (ARouter's context and
 * providers, a started Koin that a second startKoin refuses, the subscribers of activities that
 * were never destroyed). So before each Application is created this plugin empties them.
 * <p>
 * It also gives ARouter its route table. On a phone the build runs ARouter's annotation
 * processor, which turns the {@code @Route} classes into generated route tables, and
 * {@code ARouter.init} finds those tables by reading the APK's dex files. Here there is no dex (and
 * no generated table: the processor does not see the Kotlin classes), so the plugin files the same
 * entries: ARouter's own routes (its interceptor and autowired services, shipped ready-made in
 * arouter-api) and one route for every {@code @Route} class of the app, read from the class files
 * ({@code @Route} has class-file retention), a provider also under the service interfaces it
 * implements, as the processor files them.
 * <p>
 * Robolectric finds the plugin through
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class HostProcess implements TestEnvironmentLifecyclePlugin {
    private static final String ROUTE_DESC = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final String ROUTES_PACKAGE = "com/alibaba/android/arouter/routes";
    /** The packages of the app's own classes. */
    private static final String[] APP_PACKAGES = {"com/taltalia", "com/velvelix"};

    /** The @Route classes found on the class path, read once per sandbox. */
    private static List<Found> found;

    @Override
    public void onSetupApplicationState() {
        GlobalContext.INSTANCE.stopKoin();
        try {
            setStatic(EventBus.class, "defaultInstance", null);
            registerRoutes();
            // The cloud stand-in has one address for the whole run, known before the first
            // Application starts (the app reads it then); each test's CloudServer takes that port.
            if (System.getProperty(CloudServer.ADDRESS_PROPERTY) == null) {
                try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                    System.setProperty(CloudServer.ADDRESS_PROPERTY, "127.0.0.1:" + free.getLocalPort());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("the new process could not be set up", e);
        }
    }

    /** Clears ARouter's state and fills its route table (see the class comment). */
    private static synchronized void registerRoutes() throws Exception {
        // As in a new process: not initialised, not in debug mode, nothing filed.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        setStatic(ARouter.class, "hasInit", false);
        setStatic(router, "hasInit", false);
        setStatic(router, "debuggable", false);
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        Map<String, Class<?>> groupsIndex = getStatic(warehouse, "groupsIndex");
        Map<String, RouteMeta> routes = getStatic(warehouse, "routes");
        Map<Class<?>, Object> providers = getStatic(warehouse, "providers");
        Map<String, RouteMeta> providersIndex = getStatic(warehouse, "providersIndex");
        Map<Integer, Class<?>> interceptorsIndex = getStatic(warehouse, "interceptorsIndex");
        List<Object> interceptors = getStatic(warehouse, "interceptors");
        groupsIndex.clear();
        routes.clear();
        providers.clear();
        providersIndex.clear();
        interceptorsIndex.clear();
        interceptors.clear();

        ClassLoader loader = HostProcess.class.getClassLoader();
        // ARouter's own generated tables, loaded as LogisticsCenter loads those it finds in a dex.
        for (String name : classNames(loader, ROUTES_PACKAGE)) {
            Object table = Class.forName(name, true, loader).getConstructor().newInstance();
            if (table instanceof IRouteRoot) {
                ((IRouteRoot) table).loadInto((Map) groupsIndex);
            } else if (table instanceof IProviderGroup) {
                ((IProviderGroup) table).loadInto(providersIndex);
            } else if (table instanceof IInterceptorGroup) {
                ((IInterceptorGroup) table).loadInto((Map) interceptorsIndex);
            }
        }

        if (found == null) {
            found = scan(loader);
        }
        for (Found route : found) {
            Class<?> type = Class.forName(route.className, false, loader);
            RouteMeta meta = RouteMeta.build(routeType(type), type, route.path, route.group,
                    route.priority, route.extras);
            routes.put(route.path, meta);
            if (meta.getType() == RouteType.PROVIDER) {
                for (Class<?> implemented : type.getInterfaces()) {
                    if (implemented == IProvider.class) {
                        providersIndex.put(type.getName(), meta);
                    } else if (IProvider.class.isAssignableFrom(implemented)) {
                        providersIndex.put(implemented.getName(), meta);
                    }
                }
            }
        }
    }

    private static RouteType routeType(Class<?> type) {
        if (Activity.class.isAssignableFrom(type)) {
            return RouteType.ACTIVITY;
        } else if (IProvider.class.isAssignableFrom(type)) {
            return RouteType.PROVIDER;
        } else if (Service.class.isAssignableFrom(type)) {
            return RouteType.SERVICE;
        } else if (androidx.fragment.app.Fragment.class.isAssignableFrom(type)
                || android.app.Fragment.class.isAssignableFrom(type)) {
            return RouteType.FRAGMENT;
        }
        throw new IllegalStateException("@Route on a class of no route type: " + type.getName());
    }

    /** One @Route class: its path, group, priority and extras as the annotation gives them. */
    private static final class Found {
        String className;
        String path;
        String group;
        int priority = -1;
        int extras = Integer.MIN_VALUE;
    }

    private static List<Found> scan(ClassLoader loader) throws IOException, URISyntaxException {
        List<Found> result = new ArrayList<>();
        for (String packageDir : APP_PACKAGES) {
            for (String name : classNames(loader, packageDir)) {
                try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
                    Found route = readRoute(in);
                    if (route != null) {
                        route.className = name;
                        if (route.group == null || route.group.isEmpty()) {
                            route.group = route.path.substring(1, route.path.indexOf('/', 1));
                        }
                        result.add(route);
                    }
                }
            }
        }
        return result;
    }

    private static Found readRoute(InputStream in) throws IOException {
        Found[] route = new Found[1];
        new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!ROUTE_DESC.equals(descriptor)) {
                    return null;
                }
                Found found = new Found();
                route[0] = found;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        switch (name) {
                            case "path": found.path = (String) value; break;
                            case "group": found.group = (String) value; break;
                            case "priority": found.priority = (Integer) value; break;
                            case "extras": found.extras = (Integer) value; break;
                            default: break;
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return route[0];
    }

    /** The classes (top-level and nested) of a package and its sub-packages on the class path. */
    private static List<String> classNames(ClassLoader loader, String packageDir) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources(packageDir))) {
            if ("file".equals(url.getProtocol())) {
                Path dir = Paths.get(url.toURI());
                Path root = dir;
                for (int i = packageDir.split("/").length; i > 0; i--) {
                    root = root.getParent();
                }
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String relative = root.relativize(file).toString().replace('\\', '/');
                        if (relative.endsWith(".class")) {
                            names.add(relative.substring(0, relative.length() - 6).replace('/', '.'));
                        }
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(packageDir + "/") && entry.endsWith(".class")) {
                            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    private static <T> T getStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(null);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
