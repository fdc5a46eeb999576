/*
 * Serves every ILSPManagerService call from plain fields and collections that the tests fill in or
 * read directly. Getters return their field as it is, setters overwrite it, and module calls work
 * on an ordered set and a scope map. Calls that pass arguments on replace lastCall with the call's
 * name and its arguments. Several calls also read the shared packages list. remote gives a
 * non-local binder that forwards each transaction to this Stub's onTransact, so a Proxy made from
 * it parcels every call.
 */
package org.lsposed.lspd;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lsposed.lspd.models.Application;
import org.lsposed.lspd.models.UserInfo;

import rikka.parcelablelist.ParcelableListSlice;

/**
 * A small service for the tests and the README example. It keeps in memory what it is given and
 * hands it back; the real service belongs to the library's caller.
 */
class InMemoryManagerService extends ILSPManagerService.Stub {
    /**
     * The last call that passed arguments on: its name, then the arguments in the order received.
     */
    List<Object> lastCall;
    String api;
    String versionName;
    int versionCode;
    int apiVersion;
    /**
     * Returned as it is. The tests store one of the interface's DEX2OAT constants in it.
     */
    int dex2OatWrapperCompatibility;
    /**
     * What installExistingPackageAsUser and startActivityAsUserWithFeature answer.
     */
    int result;
    boolean verboseLog;
    boolean sepolicyLoaded;
    boolean systemServerRequested;
    boolean dex2oatFlagsLoaded;
    boolean hiddenIcon;
    boolean addShortcut;
    boolean dexObfuscate;
    ParcelFileDescriptor verboseLogFile;
    ParcelFileDescriptor modulesLogFile;
    /**
     * Insertion order decides the order of enabledModules. A duplicate is not added, so
     * enableModule answers false for it.
     */
    final Set<String> modules = new LinkedHashSet<>();
    /**
     * Holds each module's scope, keyed by package name. A stored null and a missing key both make
     * getModuleScope return null.
     */
    final Map<String, List<Application>> scopes = new HashMap<>();
    /**
     * Shared by getInstalledPackagesFromAllUsers, getPackageInfo, uninstallPackage and
     * performDexOptMode. The lookups call equals on each stored packageName, so every stored entry
     * needs a non-null name.
     */
    final List<PackageInfo> packages = new ArrayList<>();
    /**
     * These three fields stay null until a test sets them, and their getters return them as they
     * are.
     */
    List<ResolveInfo> activities;
    List<String> denyList;
    List<UserInfo> users;

    /**
     * A binder that is not local: it hands each Parcel to this service's onTransact, as another
     * process's binder would, so asInterface wraps it in a Proxy.
     */
    IBinder remote() {
        // Each call returns a new Binder. A plain Binder has no attached interface, so
        // queryLocalInterface finds nothing and asInterface builds a Proxy around it.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // The Stub's onTransact checks the interface token, reads the arguments, calls the
                // matching method on this service and writes the reply.
                return InMemoryManagerService.this.onTransact(code, data, reply, flags);
            }
        };
    }

    /**
     * One app of a scope, as the tests and the example pass it.
     */
    static Application application(String packageName, int userId) {
        Application app = new Application();
        app.packageName = packageName;
        app.userId = userId;
        return app;
    }

    private void record(Object... call) {
        // Arrays.asList keeps null arguments and the boxed primitives. Each recorded call replaces
        // the previous record.
        lastCall = Arrays.asList(call);
    }

    @Override
    public String getApi() {
        return api;
    }

    @Override
    public ParcelableListSlice<PackageInfo> getInstalledPackagesFromAllUsers(int flags, boolean filterNoProcess) {
        record("getInstalledPackagesFromAllUsers", flags, filterNoProcess);
        return new ParcelableListSlice<>(packages);
    }

    @Override
    public String[] enabledModules() {
        // The array follows the set's insertion order.
        return modules.toArray(new String[0]);
    }

    @Override
    public boolean enableModule(String packageName) {
        return modules.add(packageName);
    }

    @Override
    public boolean disableModule(String packageName) {
        return modules.remove(packageName);
    }

    @Override
    public boolean setModuleScope(String packageName, List<Application> scope) {
        record("setModuleScope", packageName, scope);
        scopes.put(packageName, scope);
        // The scope is stored first. The answer only reports whether the module is currently
        // enabled, so a scope for a disabled module is kept but answered with false.
        return modules.contains(packageName);
    }

    @Override
    public List<Application> getModuleScope(String packageName) {
        return scopes.get(packageName);
    }

    @Override
    public boolean isVerboseLog() {
        return verboseLog;
    }

    @Override
    public void setVerboseLog(boolean enabled) {
        verboseLog = enabled;
    }

    @Override
    public ParcelFileDescriptor getVerboseLog() {
        return verboseLogFile;
    }

    @Override
    public ParcelFileDescriptor getModulesLog() {
        return modulesLogFile;
    }

    @Override
    public int getXposedVersionCode() {
        return versionCode;
    }

    @Override
    public String getXposedVersionName() {
        return versionName;
    }

    @Override
    public int getXposedApiVersion() {
        return apiVersion;
    }

    @Override
    public boolean clearLogs(boolean verbose) {
        // The state is read before the field is cleared, so the result reports what was there
        // before the call.
        boolean had = (verbose ? verboseLogFile : modulesLogFile) != null;
        if (verbose) {
            verboseLogFile = null;
        } else {
            modulesLogFile = null;
        }
        return had;
    }

    @Override
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        record("getPackageInfo", packageName, flags, userId);
        // findFirst gives the earliest match in insertion order, or null when no package has that
        // name.
        return packages.stream().filter(info -> info.packageName.equals(packageName)).findFirst().orElse(null);
    }

    @Override
    public void forceStopPackage(String packageName, int userId) {
        record("forceStopPackage", packageName, userId);
    }

    @Override
    public void reboot(boolean recovery) {
        record("reboot", recovery);
    }

    @Override
    public boolean uninstallPackage(String packageName, int userId) {
        record("uninstallPackage", packageName, userId);
        // Removes every entry with that name, for any user. The answer is true if at least one was
        // removed, and userId is only recorded.
        return packages.removeIf(info -> info.packageName.equals(packageName));
    }

    @Override
    public boolean isSepolicyLoaded() {
        return sepolicyLoaded;
    }

    @Override
    public List<UserInfo> getUsers() {
        return users;
    }

    @Override
    public int installExistingPackageAsUser(String packageName, int userId) {
        record("installExistingPackageAsUser", packageName, userId);
        return result;
    }

    @Override
    public boolean systemServerRequested() {
        return systemServerRequested;
    }

    @Override
    public int startActivityAsUserWithFeature(Intent intent, int userId) {
        // The intent must not be null here, because its action is read directly.
        record("startActivityAsUserWithFeature", intent.getAction(), userId);
        return result;
    }

    @Override
    public ParcelableListSlice<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) {
        record("queryIntentActivitiesAsUser", intent.getAction(), flags, userId);
        // A null list stays null, so the client receives null instead of an empty slice.
        return activities == null ? null : new ParcelableListSlice<>(activities);
    }

    @Override
    public boolean dex2oatFlagsLoaded() {
        return dex2oatFlagsLoaded;
    }

    @Override
    public void setHiddenIcon(boolean hide) {
        hiddenIcon = hide;
    }

    @Override
    public void getLogs(ParcelFileDescriptor zipfd) {
        record("getLogs", zipfd);
    }

    @Override
    public void restartFor(Intent newIntent) {
        record("restartFor", newIntent == null ? null : newIntent.getAction());
    }

    @Override
    public void createShortcut() {
        record("createShortcut");
    }

    @Override
    public boolean isAddShortcut() {
        return addShortcut;
    }

    @Override
    public void setAddShortcut(boolean add) {
        addShortcut = add;
    }

    @Override
    public void flashZip(String path, ParcelFileDescriptor stdout) {
        record("flashZip", path, stdout);
    }

    @Override
    public boolean performDexOptMode(String packageName) {
        record("performDexOptMode", packageName);
        // This only checks whether a stored package has that name. The answer is true only when
        // one does.
        return packages.stream().anyMatch(info -> info.packageName.equals(packageName));
    }

    @Override
    public List<String> getDenyListPackages() {
        return denyList;
    }

    @Override
    public boolean getDexObfuscate() {
        return dexObfuscate;
    }

    @Override
    public void setDexObfuscate(boolean enabled) {
        dexObfuscate = enabled;
    }

    @Override
    public int getDex2OatWrapperCompatibility() {
        return dex2OatWrapperCompatibility;
    }

    @Override
    public void clearApplicationProfileData(String packageName) {
        record("clearApplicationProfileData", packageName);
    }
}
