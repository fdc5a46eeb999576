/*
 * Drives each method of ILSPManagerService from the client side and checks what arrives at
 * InMemoryManagerService and what comes back. bind gives every test a fresh service and a Proxy
 * over the service's non-local binder, so each argument and result is written to and read from a
 * Parcel on the way. Most tests set fields on the service, call the method through the Proxy, and
 * compare the answer or the service's lastCall record. Two tests call transact on the binder
 * directly to check the interface token and the descriptor query. Another test covers the
 * process-wide default implementation, which is used when the remote binder handles no code.
 */
package org.lsposed.lspd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.lsposed.lspd.models.Application;
import org.lsposed.lspd.models.UserInfo;
import org.robolectric.RobolectricTestRunner;

/**
 * Each call goes from the Proxy that asInterface hands out over a binder that is not local, and
 * the service's Stub reads it, as between two processes.
 */
@RunWith(RobolectricTestRunner.class)
public class ILSPManagerServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private InMemoryManagerService service;
    private ILSPManagerService manager;

    @Before
    public void bind() {
        service = new InMemoryManagerService();
        // remote returns a plain Binder with no interface attached to it, so asInterface cannot
        // find a local object and wraps the binder in a Proxy.
        manager = ILSPManagerService.Stub.asInterface(service.remote());
    }

    @Test
    public void asInterfaceGivesNullTheLocalServiceOrAProxy() throws RemoteException {
        assertNull(ILSPManagerService.Stub.asInterface(null));
        // The Stub is its own binder, so asInterface finds the local interface and returns the
        // service itself, with no Proxy in between.
        assertSame(service, ILSPManagerService.Stub.asInterface(service.asBinder()));
        // The field is set after the Proxy already exists, and the call still reads the new value,
        // because each call reaches the service through transact and no answer is cached on the
        // client side.
        service.api = "riru";
        assertEquals("riru", manager.getApi());
    }

    @Test
    public void modulesAndTheirScopes() throws RemoteException {
        assertTrue(manager.enableModule("a.module"));
        assertTrue(manager.enableModule("b.module"));
        // modules is a set, so enabling a module that is already enabled adds nothing and answers
        // false.
        assertFalse(manager.enableModule("a.module"));
        assertTrue(manager.disableModule("b.module"));
        assertFalse(manager.disableModule("b.module"));
        // Only a.module is left. Modules come back in the order they were enabled.
        assertArrayEquals(new String[]{"a.module"}, manager.enabledModules());

        // The answer is true because a.module is enabled. setModuleScope stores the scope whether
        // or not the module is enabled.
        assertTrue(manager.setModuleScope("a.module", Arrays.asList(
                InMemoryManagerService.application("com.one", 0), InMemoryManagerService.application("com.two", 10))));
        // The Applications come back as new objects read from the reply Parcel. The list keeps its
        // order, and each entry keeps its package name and user id.
        List<Application> scope = manager.getModuleScope("a.module");
        assertEquals(2, scope.size());
        assertEquals("com.one", scope.get(0).packageName);
        assertEquals(0, scope.get(0).userId);
        assertEquals("com.two", scope.get(1).packageName);
        assertEquals(10, scope.get(1).userId);
        // No scope was ever set for b.module, so the map has no entry for it, and the service's
        // null arrives as null.
        assertNull(manager.getModuleScope("b.module"));
    }

    @Test
    public void logs() throws RemoteException, IOException {
        manager.setVerboseLog(true);
        assertTrue(manager.isVerboseLog());
        manager.setVerboseLog(false);
        assertFalse(manager.isVerboseLog());

        File log = folder.newFile("verbose.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("hooked".getBytes(StandardCharsets.UTF_8));
        }
        // The descriptor is placed on the service side. getVerboseLog then hands it back to the
        // client through the reply Parcel.
        service.verboseLogFile = ParcelFileDescriptor.open(log, ParcelFileDescriptor.MODE_READ_ONLY);
        // AutoCloseInputStream closes the descriptor the client received when the try block ends.
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(manager.getVerboseLog())) {
            assertEquals("hooked", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertNull(manager.getModulesLog());
        // clearLogs answers whether the chosen log was set before the call, then clears it. Here
        // the verbose log was set, so the answer is true and the field becomes null.
        assertTrue(manager.clearLogs(true));
        assertNull(service.verboseLogFile);
        // The modules log was never set, so there was nothing to clear.
        assertFalse(manager.clearLogs(false));

        try (ParcelFileDescriptor zip = ParcelFileDescriptor.open(folder.newFile("logs.zip"), ParcelFileDescriptor.MODE_READ_WRITE)) {
            manager.getLogs(zip);
            assertEquals("getLogs", service.lastCall.get(0));
            // The test checks only that a descriptor reached the service, not which object it is.
            assertNotNull(service.lastCall.get(1));
        }
    }

    @Test
    public void versionsAndState() throws RemoteException {
        service.api = "zygisk";
        service.versionCode = 7001;
        service.versionName = "1.9.2";
        service.apiVersion = 93;
        service.sepolicyLoaded = true;
        service.systemServerRequested = true;
        service.dex2oatFlagsLoaded = true;
        // These fields have no setters in the interface, so the test writes them directly and
        // reads each one back through the Proxy.
        service.dex2OatWrapperCompatibility = ILSPManagerService.DEX2OAT_SEPOLICY_INCORRECT;
        assertEquals("zygisk", manager.getApi());
        assertEquals(7001, manager.getXposedVersionCode());
        assertEquals("1.9.2", manager.getXposedVersionName());
        assertEquals(93, manager.getXposedApiVersion());
        assertTrue(manager.isSepolicyLoaded());
        assertTrue(manager.systemServerRequested());
        assertTrue(manager.dex2oatFlagsLoaded());
        assertEquals(ILSPManagerService.DEX2OAT_SEPOLICY_INCORRECT, manager.getDex2OatWrapperCompatibility());
        manager.setDexObfuscate(true);
        assertTrue(manager.getDexObfuscate());
    }

    @Test
    public void packageQueries() throws RemoteException {
        service.packages.add(packageInfo("com.one", 3));
        service.packages.add(packageInfo("com.two", 4));
        List<PackageInfo> installed = manager.getInstalledPackagesFromAllUsers(128, true).getList();
        // lastCall holds the arguments as the service received them, boxed. So 128 and true arrive
        // as an Integer and a Boolean, and they compare equal to the ones listed here.
        assertEquals(Arrays.asList("getInstalledPackagesFromAllUsers", 128, true), service.lastCall);
        assertEquals(2, installed.size());
        assertEquals("com.two", installed.get(1).packageName);
        assertEquals(4, installed.get(1).versionCode);

        // getPackageInfo returns the first stored package with that name. The flags and the user
        // id are only recorded.
        assertEquals("com.two", manager.getPackageInfo("com.two", 64, 10).packageName);
        assertEquals(Arrays.asList("getPackageInfo", "com.two", 64, 10), service.lastCall);

        ResolveInfo resolved = new ResolveInfo();
        resolved.activityInfo = new ActivityInfo();
        resolved.activityInfo.packageName = "com.one";
        resolved.activityInfo.name = "com.one.Main";
        resolved.activityInfo.applicationInfo = new ApplicationInfo();
        service.activities = Arrays.asList(resolved);
        // The Intent crosses the binder whole, but the service records only its action. That is
        // why the expected list names Intent.ACTION_MAIN.
        List<ResolveInfo> activities = manager.queryIntentActivitiesAsUser(new Intent(Intent.ACTION_MAIN), 2, 10).getList();
        assertEquals(Arrays.asList("queryIntentActivitiesAsUser", Intent.ACTION_MAIN, 2, 10), service.lastCall);
        assertEquals("com.one.Main", activities.get(0).activityInfo.name);

        service.denyList = Arrays.asList("com.bank", "com.game");
        // Compared by element, because the list the client receives was read from the reply
        // Parcel.
        assertEquals(service.denyList, manager.getDenyListPackages());
    }

    @Test
    public void packageActions() throws RemoteException {
        service.packages.add(packageInfo("com.one", 1));
        manager.forceStopPackage("com.one", 10);
        assertEquals(Arrays.asList("forceStopPackage", "com.one", 10), service.lastCall);
        // The answer is true only because com.one is among the stored packages.
        assertTrue(manager.performDexOptMode("com.one"));
        assertEquals(Arrays.asList("performDexOptMode", "com.one"), service.lastCall);
        assertTrue(manager.uninstallPackage("com.one", 11));
        assertEquals(Arrays.asList("uninstallPackage", "com.one", 11), service.lastCall);
        // The first uninstall removed every entry named com.one, so the second one finds nothing
        // and answers false.
        assertFalse(manager.uninstallPackage("com.one", 11));
        // result is what installExistingPackageAsUser and startActivityAsUserWithFeature return,
        // whatever the arguments are.
        service.result = 1;
        assertEquals(1, manager.installExistingPackageAsUser("com.one", 12));
        assertEquals(Arrays.asList("installExistingPackageAsUser", "com.one", 12), service.lastCall);
        manager.clearApplicationProfileData("com.one");
        assertEquals(Arrays.asList("clearApplicationProfileData", "com.one"), service.lastCall);
    }

    @Test
    public void users() throws RemoteException {
        // owner.id is left at its default of 0. The test checks that a 0 arrives as 0.
        UserInfo owner = new UserInfo();
        owner.name = "Owner";
        UserInfo work = new UserInfo();
        work.id = 10;
        work.name = "Work";
        service.users = Arrays.asList(owner, work);
        List<UserInfo> users = manager.getUsers();
        assertEquals(2, users.size());
        assertEquals(0, users.get(0).id);
        assertEquals("Owner", users.get(0).name);
        assertEquals(10, users.get(1).id);
        assertEquals("Work", users.get(1).name);
    }

    @Test
    public void activitiesAndTheManagersEntry() throws RemoteException {
        // A negative result crosses the binder unchanged.
        service.result = -91;
        assertEquals(-91, manager.startActivityAsUserWithFeature(new Intent("open.manager"), 10));
        assertEquals(Arrays.asList("startActivityAsUserWithFeature", "open.manager", 10), service.lastCall);
        manager.restartFor(new Intent("restart"));
        assertEquals(Arrays.asList("restartFor", "restart"), service.lastCall);
        manager.restartFor(null);
        // A null Intent travels as null. The service then records a null action instead of calling
        // getAction.
        assertEquals(Arrays.asList("restartFor", null), service.lastCall);

        manager.setHiddenIcon(true);
        // The service has no getter for the hidden-icon flag, so the test reads the field
        // directly.
        assertTrue(service.hiddenIcon);
        manager.createShortcut();
        assertEquals(Arrays.asList("createShortcut"), service.lastCall);
        manager.setAddShortcut(true);
        assertTrue(manager.isAddShortcut());
    }

    @Test
    public void rebootAndTheOneWayFlashZip() throws RemoteException, IOException {
        manager.reboot(true);
        assertEquals(Arrays.asList("reboot", true), service.lastCall);

        try (ParcelFileDescriptor stdout = ParcelFileDescriptor.open(folder.newFile("flash.out"), ParcelFileDescriptor.MODE_READ_WRITE)) {
            manager.flashZip("/sdcard/module.zip", stdout);
            assertEquals("/sdcard/module.zip", service.lastCall.get(1));
            // Index 1 is the path and index 2 is the descriptor the service received. As with
            // getLogs, only the descriptor's presence is checked.
            assertNotNull(service.lastCall.get(2));
        }
    }

    /**
     * The default implementation is process-wide and can be set once, so all of it is here.
     */
    @Test
    public void fallbackWhenTheRemoteHandlesNoCode() throws RemoteException {
        // A plain Binder answers false for every code. With no default implementation set, the
        // test sees null and 0 come back from the two calls below.
        ILSPManagerService unhandled = ILSPManagerService.Stub.asInterface(new Binder());
        assertNull(ILSPManagerService.Stub.getDefaultImpl());
        assertNull(unhandled.getApi());
        assertEquals(0, unhandled.getXposedVersionCode());

        // Passing null is refused and leaves no default implementation set.
        assertFalse(ILSPManagerService.Stub.setDefaultImpl(null));
        assertNull(ILSPManagerService.Stub.getDefaultImpl());
        service.api = "fallback";
        assertTrue(ILSPManagerService.Stub.setDefaultImpl(service));
        assertSame(service, ILSPManagerService.Stub.getDefaultImpl());
        // The unhandled binder's call now goes to the service set as the default, so the value set
        // on the line above comes back.
        assertEquals("fallback", unhandled.getApi());
        // A second setDefaultImpl throws an IllegalStateException.
        assertThrows(IllegalStateException.class, () -> ILSPManagerService.Stub.setDefaultImpl(service));

        // Default answers every method with null, false or 0, and it has no binder.
        ILSPManagerService.Default none = new ILSPManagerService.Default();
        assertNull(none.getApi());
        assertFalse(none.enableModule("a.module"));
        assertEquals(0, none.getXposedApiVersion());
        assertNull(none.asBinder());
    }

    @Test
    public void aForeignInterfaceTokenIsRefusedBeforeTheMethodRuns() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token names a different interface. The string that follows would be read as
            // enableModule's argument if the call were let through.
            data.writeInterfaceToken("some.other.IService");
            data.writeString("a.module");
            service.remote().transact(ILSPManagerService.Stub.TRANSACTION_enableModule, data, reply, 0);
            // The refusal arrives as a SecurityException written into the reply. readException
            // throws it on the client side.
            assertThrows(SecurityException.class, reply::readException);
            // The set is still empty, which shows that enableModule never ran.
            assertTrue(service.modules.isEmpty());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Test
    public void interfaceTransactionAnswersTheDescriptor() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The descriptor query is answered by the Stub itself, which writes the interface's
            // DESCRIPTOR into the reply.
            assertTrue(service.remote().transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
            assertEquals(ILSPManagerService.DESCRIPTOR, reply.readString());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Test
    public void nullsTravelAsNulls() throws RemoteException, IOException {
        manager.enableModule("a.module");
        // The answer is true because a.module was enabled on the line above. The null scope is
        // both recorded and stored as the module's entry.
        assertTrue(manager.setModuleScope("a.module", null));
        assertEquals(Arrays.asList("setModuleScope", "a.module", null), service.lastCall);
        // The stored null comes back as null, not as an empty list.
        assertNull(manager.getModuleScope("a.module"));
        assertNull(manager.getDenyListPackages());
        assertNull(manager.getUsers());
        // activities was never set, so the service returns null instead of an empty slice.
        assertNull(manager.queryIntentActivitiesAsUser(new Intent(), 0, 0));
        manager.getLogs(null);
        assertEquals(Arrays.asList("getLogs", null), service.lastCall);
        manager.flashZip(null, null);
        assertEquals(Arrays.asList("flashZip", null, null), service.lastCall);
    }

    /**
     * Fills in only the name and versionCode, which are the fields the tests read back.
     */
    private static PackageInfo packageInfo(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        return info;
    }
}
