/*
 * Defines a Binder contract and both of its ends, so one process can call operations on a service
 * in another process. A caller turns an IBinder into an ILSPManagerService with Stub.asInterface.
 * In the service's own process that is the Stub subclass itself; elsewhere it is a Proxy that
 * writes DESCRIPTOR, the call's arguments and a numbered transaction code into a Parcel.
 * Stub.onTransact checks that token, reads the arguments back in the same order, calls the
 * abstract method and writes a status header followed by the result. Proxy.sDefaultImpl is set
 * once through setDefaultImpl and is shared by every Proxy; it answers a call only when the remote
 * side reports the code as unhandled. Default is an implementation that does nothing and returns
 * null, false or 0.
 */
package org.lsposed.lspd;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

import org.lsposed.lspd.models.Application;
import org.lsposed.lspd.models.UserInfo;

import rikka.parcelablelist.ParcelableListSlice;

/**
 * Extending IInterface obliges every implementation to supply asBinder. That is how a Stub or
 * Proxy hands back the IBinder it stands for.
 */
public interface ILSPManagerService extends IInterface {

    /**
     * The receiving end of the contract. A service subclasses Stub and implements the abstract
     * operations, and the binder runtime delivers incoming calls to onTransact. The numeric codes
     * below are the only link between a Proxy method and its case in onTransact, so renumbering
     * one side alone sends calls to the wrong method.
     */
    abstract class Stub extends Binder implements ILSPManagerService {
        /**
         * IBinder.FIRST_CALL_TRANSACTION is 1, so getApi travels as code 2 and
         * getInstalledPackagesFromAllUsers as code 3. Each code must stay unique and identical in
         * client and service builds.
         */
        static final int TRANSACTION_getApi = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getInstalledPackagesFromAllUsers = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_enabledModules = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_enableModule = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_disableModule = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setModuleScope = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getModuleScope = (IBinder.FIRST_CALL_TRANSACTION + 7);
        /**
         * The offsets jump from +7 to +11. Codes for offsets 8, 9 and 10 have no case in
         * onTransact, so they fall through to the default branch.
         */
        static final int TRANSACTION_isVerboseLog = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_setVerboseLog = (IBinder.FIRST_CALL_TRANSACTION + 12);
        /**
         * Offsets 13, 14 and 15 are skipped as well and are handled only by the default branch of
         * onTransact.
         */
        static final int TRANSACTION_getVerboseLog = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getModulesLog = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_getXposedVersionCode = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_getXposedVersionName = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_getXposedApiVersion = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_clearLogs = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_getPackageInfo = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_forceStopPackage = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_reboot = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_uninstallPackage = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_isSepolicyLoaded = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_getUsers = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_installExistingPackageAsUser = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_systemServerRequested = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_startActivityAsUserWithFeature = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_queryIntentActivitiesAsUser = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_dex2oatFlagsLoaded = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_setHiddenIcon = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_getLogs = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_restartFor = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_createShortcut = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_isAddShortcut = (IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_setAddShortcut = (IBinder.FIRST_CALL_TRANSACTION + 38);
        /**
         * flashZip is the only call the Proxy sends one-way (FLAG_ONEWAY at its transact), and its
         * case here writes no reply. If either side changes without the other, the two disagree about
         * whether a reply exists.
         */
        static final int TRANSACTION_flashZip = (IBinder.FIRST_CALL_TRANSACTION + 39);
        static final int TRANSACTION_performDexOptMode = (IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_getDenyListPackages = (IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_getDexObfuscate = (IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_setDexObfuscate = (IBinder.FIRST_CALL_TRANSACTION + 43);
        static final int TRANSACTION_getDex2OatWrapperCompatibility = (IBinder.FIRST_CALL_TRANSACTION + 44);
        /**
         * The highest offset is 45, so the largest code this interface handles itself is 46.
         */
        static final int TRANSACTION_clearApplicationProfileData = (IBinder.FIRST_CALL_TRANSACTION + 45);

        /**
         * attachInterface records this object under DESCRIPTOR. Later queryLocalInterface calls on
         * the same binder then return it, which is what lets asInterface skip the Proxy inside the
         * service's process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the local object when the binder lives in
         * this process and implements the interface; in every other case it wraps the binder in a
         * new Proxy. Callers therefore cannot tell from the type alone whether a call crosses
         * processes.
         */
        public static ILSPManagerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // queryLocalInterface answers only for a binder that attached an interface under
                // exactly this descriptor. For a remote binder's proxy it yields null, and the
                // instanceof test below then picks the Proxy branch.
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                return (iin instanceof ILSPManagerService) ? (ILSPManagerService) iin : new Proxy(binder);
            }
        }

        /**
         * Installs the shared fallback every Proxy consults when the remote side leaves a code
         * unhandled. The check runs before the null test, so once an implementation is set, a
         * second call throws even when given null. A null argument on the first call returns false
         * and leaves the field unset, so a later call can still succeed.
         */
        public static boolean setDefaultImpl(ILSPManagerService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Read by every Proxy method after its transact, to decide whether to parse the reply or
         * to delegate the call.
         */
        public static ILSPManagerService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * A Stub is itself the Binder, so it returns this. Proxy.asBinder returns the remote
         * binder it wraps instead.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by its code. Each case follows the same order: check the
         * token, read arguments in the Proxy's write order, call the abstract method, write the
         * status header, then write the result. Returning true tells the caller the code was
         * handled. Only the default branch can yield false, and a Proxy treats false as the signal
         * to try sDefaultImpl.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // This code is answered before any enforceInterface check because the request
                // carries no token. The reply is just the descriptor string, with no status header
                // in front.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_getApi: {
                    // The Proxy writes the interface token first, so it is the first thing read.
                    // enforceInterface throws a SecurityException when the token differs from
                    // DESCRIPTOR, and then no argument is read and the method is never called.
                    data.enforceInterface(descriptor);
                    String _result = this.getApi();
                    // The status header must come before the result. The Proxy's readException
                    // consumes it before reading the value, so omitting it would shift every later
                    // read by one field.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getInstalledPackagesFromAllUsers: {
                    data.enforceInterface(descriptor);
                    // Read as an int, then a boolean stored as an int. That matches the Proxy
                    // writing flags first and filterNoProcess second; swapping either side would
                    // mix the two values up.
                    int _arg0 = data.readInt();
                    boolean _arg1 = 0 != data.readInt();
                    ParcelableListSlice<PackageInfo> _result = this.getInstalledPackagesFromAllUsers(_arg0, _arg1);
                    reply.writeNoException();
                    // Nullable objects travel with a leading marker: 1 means an object follows, 0
                    // means null and nothing follows. The Proxy reads the marker before deciding
                    // whether to call the creator.
                    if (_result != null) {
                        reply.writeInt(1);
                        // The flag marks this object as a return value being written into the
                        // reply.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case TRANSACTION_enabledModules: {
                    data.enforceInterface(descriptor);
                    String[] _result = this.enabledModules();
                    reply.writeNoException();
                    // writeStringArray writes -1 for a null array and the length for a non-null
                    // one. createStringArray on the Proxy side turns -1 back into null, so null
                    // and empty stay distinct: -1 versus 0.
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_enableModule: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    boolean _result = this.enableModule(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disableModule: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    boolean _result = this.disableModule(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setModuleScope: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    // Rebuilds the list with Application.CREATOR from the count and items written
                    // by writeTypedList. A count of -1 yields null, so the implementation may
                    // receive a null scope as well as an empty one.
                    List<Application> _arg1 = data.createTypedArrayList(Application.CREATOR);
                    boolean _result = this.setModuleScope(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getModuleScope: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    List<Application> _result = this.getModuleScope(_arg0);
                    reply.writeNoException();
                    // writeTypedList writes -1 for a null list, otherwise the count and then each
                    // element. The Proxy's createTypedArrayList mirrors this, so a null scope
                    // comes back as null.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_isVerboseLog: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isVerboseLog();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setVerboseLog: {
                    data.enforceInterface(descriptor);
                    // Booleans cross as ints, and any nonzero value counts as true. The Proxy
                    // writes 1 or 0, so true arrives as 1 != 0, which is true.
                    boolean _arg0 = data.readInt() != 0;
                    this.setVerboseLog(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVerboseLog: {
                    data.enforceInterface(descriptor);
                    // The file descriptor result uses the same 1-or-0 marker as other nullable
                    // objects. A null descriptor becomes just a 0 in the reply.
                    ParcelFileDescriptor _result = this.getVerboseLog();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case TRANSACTION_getModulesLog: {
                    data.enforceInterface(descriptor);
                    ParcelFileDescriptor _result = this.getModulesLog();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case TRANSACTION_getXposedVersionCode: {
                    data.enforceInterface(descriptor);
                    int _result = this.getXposedVersionCode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getXposedVersionName: {
                    data.enforceInterface(descriptor);
                    String _result = this.getXposedVersionName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getXposedApiVersion: {
                    data.enforceInterface(descriptor);
                    int _result = this.getXposedApiVersion();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearLogs: {
                    data.enforceInterface(descriptor);
                    boolean _arg0 = data.readInt() != 0;
                    boolean _result = this.clearLogs(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPackageInfo: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    PackageInfo _result = this.getPackageInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case TRANSACTION_forceStopPackage: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // Methods without a result still write the status header. The Proxy's
                    // readException needs it, and it is the only thing the reply carries for a
                    // void call.
                    this.forceStopPackage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reboot: {
                    data.enforceInterface(descriptor);
                    boolean _arg0 = data.readInt() != 0;
                    this.reboot(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_uninstallPackage: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    boolean _result = this.uninstallPackage(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isSepolicyLoaded: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isSepolicyLoaded();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getUsers: {
                    data.enforceInterface(descriptor);
                    List<UserInfo> _result = this.getUsers();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_installExistingPackageAsUser: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // The int result is written as is, so any value, negative ones included,
                    // reaches the caller unchanged.
                    int _result = this.installExistingPackageAsUser(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_systemServerRequested: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.systemServerRequested();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_startActivityAsUserWithFeature: {
                    data.enforceInterface(descriptor);
                    Intent _arg0;
                    // A leading 0 means the caller passed a null Intent, and no Intent bytes
                    // follow. A 1 means an Intent follows; Intent.CREATOR then consumes exactly
                    // the bytes the Proxy's writeToParcel produced, before the user id is read.
                    if (0 != data.readInt()) {
                        _arg0 = Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    int _arg1 = data.readInt();
                    int _result = this.startActivityAsUserWithFeature(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryIntentActivitiesAsUser: {
                    data.enforceInterface(descriptor);
                    Intent _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    // The two ints after the optional Intent are flags and then user id, in the
                    // order Proxy.queryIntentActivitiesAsUser writes them.
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    ParcelableListSlice<ResolveInfo> _result = this.queryIntentActivitiesAsUser(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
                case TRANSACTION_dex2oatFlagsLoaded: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.dex2oatFlagsLoaded();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setHiddenIcon: {
                    data.enforceInterface(descriptor);
                    boolean _arg0 = data.readInt() != 0;
                    this.setHiddenIcon(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLogs: {
                    data.enforceInterface(descriptor);
                    // The caller supplies the descriptor here as an argument rather than receiving
                    // one. It follows the same 1-or-0 marker rule as descriptors that are
                    // returned.
                    ParcelFileDescriptor _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.getLogs(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restartFor: {
                    data.enforceInterface(descriptor);
                    Intent _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.restartFor(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // No arguments are read, but the token check still runs, because the Proxy always
                // writes DESCRIPTOR first.
                case TRANSACTION_createShortcut: {
                    data.enforceInterface(descriptor);
                    this.createShortcut();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isAddShortcut: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isAddShortcut();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setAddShortcut: {
                    data.enforceInterface(descriptor);
                    boolean _arg0 = data.readInt() != 0;
                    this.setAddShortcut(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_flashZip: {
                    data.enforceInterface(descriptor);
                    // Reads the path string and then the optional descriptor, in the Proxy's write
                    // order.
                    String _arg0 = data.readString();
                    ParcelFileDescriptor _arg1;
                    if (0 != data.readInt()) {
                        _arg1 = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    // No status header follows, matching the one-way send, so an exception thrown
                    // by the implementation here never reaches the caller as a rethrown exception.
                    this.flashZip(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_performDexOptMode: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    boolean _result = this.performDexOptMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getDenyListPackages: {
                    data.enforceInterface(descriptor);
                    List<String> _result = this.getDenyListPackages();
                    reply.writeNoException();
                    // writeStringList writes -1 for null, and the Proxy's createStringArrayList
                    // turns that back into null.
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_getDexObfuscate: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.getDexObfuscate();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setDexObfuscate: {
                    data.enforceInterface(descriptor);
                    boolean _arg0 = data.readInt() != 0;
                    this.setDexObfuscate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDex2OatWrapperCompatibility: {
                    data.enforceInterface(descriptor);
                    // The int result travels unchanged, so values inside or outside 0 to 4 arrive
                    // exactly as the implementation returned them.
                    int _result = this.getDex2OatWrapperCompatibility();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearApplicationProfileData: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    // Only a string argument is read, and the reply carries nothing but the status
                    // header.
                    this.clearApplicationProfileData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Binder.onTransact handles the framework's own special codes and returns
                    // false for anything else it does not know. A Proxy sees that false as its
                    // _status and may then fall back to sDefaultImpl.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The calling end for a binder in another process. Every method obtains parcels, writes
         * the token and arguments, and transacts. It then parses the reply or delegates to
         * sDefaultImpl, and finally recycles its parcels. The class is private, so the only way to
         * create one is through Stub.asInterface.
         */
        private static class Proxy implements ILSPManagerService {
            /**
             * One field shared by every Proxy instance, and read on each call. Stub.setDefaultImpl
             * allows it to be set once, after which it stays for the life of the process.
             */
            public static ILSPManagerService sDefaultImpl;
            /**
             * The remote binder that all calls are sent through. It is fixed at construction, and
             * asBinder hands it out.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder rather than this, so passing the proxy's binder
             * along hands on the same remote object.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Same string the token uses, so it agrees with what the remote Stub checks.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Shows the pattern every two-way Proxy method follows. Build the request, transact
             * synchronously, and read the status and result when the remote handled the code. When
             * the remote did not handle it and a default implementation exists, return that
             * implementation's answer instead.
             */
            public String getApi() throws RemoteException {
                // Parcels come from a shared pool and must go back exactly once. The finally block
                // below recycles both on every path, including when readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flags 0 makes this a synchronous call. The thread blocks until the remote's
                    // onTransact returns and the reply is filled in.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getApi, data, reply, 0);
                    // Reads the reply when the remote handled the code, or when there is no
                    // fallback to try. For example, _status false with no default implementation
                    // still reaches readException. Only _status false together with a default
                    // implementation skips the reply.
                    if (_status || Stub.getDefaultImpl() == null) {
                        // Consumes the header written by writeNoException. If the remote reported
                        // an exception instead, this rethrows it here, and the result is never
                        // read.
                        reply.readException();
                        _result = reply.readString();
                        return _result;
                    }

                    // Reached only when the remote returned false for this code and a default
                    // implementation is installed. The call then runs locally, and the reply is
                    // discarded unread.
                    _result = Stub.getDefaultImpl().getApi();
                } finally {
                    // The early return inside try still passes through here. The result is already
                    // held in a local by then, so recycling the reply cannot disturb it.
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public ParcelableListSlice<PackageInfo> getInstalledPackagesFromAllUsers(int flags, boolean filterNoProcess) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ParcelableListSlice<PackageInfo> _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Written in the same order the Stub reads them: flags first, then
                    // filterNoProcess as 1 or 0. For example, (5, true) goes out as 5, 1.
                    data.writeInt(flags);
                    data.writeInt(filterNoProcess ? 1 : 0);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getInstalledPackagesFromAllUsers, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Mirrors the Stub's null marker: 0 yields null without touching the
                        // creator, and 1 means a list slice follows. ParcelableListSlice.CREATOR
                        // rebuilds that slice from the reply.
                        if (0 != reply.readInt()) {
                            _result = ParcelableListSlice.CREATOR.createFromParcel(reply);
                        } else {
                            _result = null;
                        }

                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getInstalledPackagesFromAllUsers(flags, filterNoProcess);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public String[] enabledModules() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String[] _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_enabledModules, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Returns null when the Stub wrote -1 for a null array, and an array of
                        // the sent length otherwise.
                        _result = reply.createStringArray();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().enabledModules();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public boolean enableModule(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_enableModule, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Decodes the Stub's 1 or 0. Any nonzero int would read as true.
                        _result = 0 != reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().enableModule(packageName);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public boolean disableModule(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_disableModule, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = 0 != reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().disableModule(packageName);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public boolean setModuleScope(String packageName, List<Application> scope) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    // writeTypedList encodes a null scope as -1 and an empty one as 0. The service
                    // can therefore distinguish them: createTypedArrayList gives null for -1.
                    data.writeTypedList(scope);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setModuleScope, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = 0 != reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().setModuleScope(packageName, scope);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public List<Application> getModuleScope(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                List<Application> _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getModuleScope, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Rebuilds the list with Application.CREATOR, and returns null when the
                        // Stub wrote a null list.
                        _result = reply.createTypedArrayList(Application.CREATOR);
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getModuleScope(packageName);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public boolean isVerboseLog() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_isVerboseLog, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = 0 != reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().isVerboseLog();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public void setVerboseLog(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // true is sent as 1 and false as 0, and the Stub reads any nonzero as true.
                    data.writeInt(enabled ? 1 : 0);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setVerboseLog, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        // A void call still reads the status header, so a failure on the remote
                        // side is rethrown here rather than ignored.
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().setVerboseLog(enabled);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public ParcelFileDescriptor getVerboseLog() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ParcelFileDescriptor _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getVerboseLog, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // 0 means the remote returned no descriptor, and the method returns null
                        // without calling the creator.
                        if (0 != reply.readInt()) {
                            _result = ParcelFileDescriptor.CREATOR.createFromParcel(reply);
                        } else {
                            _result = null;
                        }

                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getVerboseLog();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public ParcelFileDescriptor getModulesLog() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ParcelFileDescriptor _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getModulesLog, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (0 != reply.readInt()) {
                            _result = ParcelFileDescriptor.CREATOR.createFromParcel(reply);
                        } else {
                            _result = null;
                        }

                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getModulesLog();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public int getXposedVersionCode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getXposedVersionCode, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Returned exactly as the remote wrote it. No range check is applied.
                        _result = reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getXposedVersionCode();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public String getXposedVersionName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getXposedVersionName, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = reply.readString();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getXposedVersionName();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public int getXposedApiVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getXposedApiVersion, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getXposedApiVersion();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public boolean clearLogs(boolean verbose) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(verbose ? 1 : 0);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_clearLogs, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = 0 != reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().clearLogs(verbose);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public PackageInfo getPackageInfo(String packageName, int flags, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                PackageInfo _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Three positional fields, in this order: package name, flags, user id. The
                    // Stub reads them back in the same sequence.
                    data.writeString(packageName);
                    data.writeInt(flags);
                    data.writeInt(userId);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getPackageInfo, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        if (0 != reply.readInt()) {
                            _result = PackageInfo.CREATOR.createFromParcel(reply);
                        } else {
                            _result = null;
                        }

                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getPackageInfo(packageName, flags, userId);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public void forceStopPackage(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_forceStopPackage, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        // Only the status header is read. Success means the remote method returned
                        // normally.
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().forceStopPackage(packageName, userId);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void reboot(boolean recovery) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(recovery ? 1 : 0);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_reboot, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().reboot(recovery);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public boolean uninstallPackage(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_uninstallPackage, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Same boolean decoding as the other methods: the remote writes 1 or 0,
                        // and nonzero reads as true.
                        _result = 0 != reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().uninstallPackage(packageName, userId);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public boolean isSepolicyLoaded() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_isSepolicyLoaded, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = 0 != reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().isSepolicyLoaded();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public List<UserInfo> getUsers() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                List<UserInfo> _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getUsers, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // createTypedArrayList with UserInfo.CREATOR yields null when the remote
                        // returned a null list.
                        _result = reply.createTypedArrayList(UserInfo.CREATOR);
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().getUsers();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public int installExistingPackageAsUser(String packageName, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(userId);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_installExistingPackageAsUser, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The int result is passed straight back, so its meaning comes entirely
                        // from the remote implementation.
                        _result = reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().installExistingPackageAsUser(packageName, userId);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public boolean systemServerRequested() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_systemServerRequested, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = 0 != reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().systemServerRequested();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public int startActivityAsUserWithFeature(Intent intent, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null Intent is sent as a lone 0, with no Intent bytes after it. The Stub
                    // checks that marker before invoking Intent.CREATOR, so both sides stay
                    // aligned for the user id that follows.
                    if (intent != null) {
                        data.writeInt(1);
                        // Flag 0 because the Intent is an argument here.
                        // PARCELABLE_WRITE_RETURN_VALUE appears only where the Stub writes
                        // results.
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeInt(userId);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_startActivityAsUserWithFeature, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().startActivityAsUserWithFeature(intent, userId);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public ParcelableListSlice<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ParcelableListSlice<ResolveInfo> _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flags and then user id, after the optional Intent. The Stub reads them as
                    // its second and third fields.
                    data.writeInt(flags);
                    data.writeInt(userId);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_queryIntentActivitiesAsUser, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The list slice result uses the same null marker as the Stub writes it: 0
                        // gives null.
                        if (0 != reply.readInt()) {
                            _result = ParcelableListSlice.CREATOR.createFromParcel(reply);
                        } else {
                            _result = null;
                        }

                        return _result;
                    }

                    _result = Stub.getDefaultImpl().queryIntentActivitiesAsUser(intent, flags, userId);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public boolean dex2oatFlagsLoaded() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_dex2oatFlagsLoaded, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = 0 != reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().dex2oatFlagsLoaded();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public void setHiddenIcon(boolean hide) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(hide ? 1 : 0);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setHiddenIcon, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().setHiddenIcon(hide);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void getLogs(ParcelFileDescriptor zipfd) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The caller's descriptor is sent with the same 1-or-0 marker. A null
                    // descriptor is just a 0, and the Stub passes null on to the implementation.
                    if (zipfd != null) {
                        data.writeInt(1);
                        zipfd.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getLogs, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().getLogs(zipfd);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void restartFor(Intent newIntent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same nullable-Intent encoding as startActivityAsUserWithFeature. Here the
                    // Intent is the only argument after the token.
                    if (newIntent != null) {
                        data.writeInt(1);
                        newIntent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_restartFor, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().restartFor(newIntent);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void createShortcut() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // Even with no arguments the token is written, because the Stub's first step
                    // for this code is enforceInterface.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_createShortcut, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().createShortcut();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public boolean isAddShortcut() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_isAddShortcut, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = 0 != reply.readInt();
                        return _result;
                    }

                    _result = Stub.getDefaultImpl().isAddShortcut();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public void setAddShortcut(boolean add) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The flag is encoded as 1 or 0, and the reply holds only the status header.
                    data.writeInt(add ? 1 : 0);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setAddShortcut, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().setAddShortcut(add);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * The only method that obtains no reply parcel, because the call is sent one-way. Only
             * the request parcel is recycled in the finally block.
             */
            public void flashZip(String path, ParcelFileDescriptor stdout) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(path);
                    if (stdout != null) {
                        data.writeInt(1);
                        stdout.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Sent one-way, with a null reply. The returned status still reports whether the
                    // code was dispatched, which drives the fallback below.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_flashZip, data, null, IBinder.FLAG_ONEWAY);
                    // The test is the reverse of the two-way form. Delegation happens only when
                    // the code was not dispatched and a fallback exists. In every other case the
                    // method returns right after sending, without waiting and without any status
                    // to check.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().flashZip(path, stdout);
                        return;
                    }
                } finally {
                    data.recycle();
                }

            }

            public boolean performDexOptMode(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    // Laid out with if/else and a single return instead of an early return, but
                    // the behaviour matches getApi. The reply is read when _status is true or
                    // there is no fallback; otherwise the default implementation answers.
                    boolean _status;
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    _status = this.mRemote.transact(Stub.TRANSACTION_performDexOptMode, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        _result = 0 != reply.readInt();
                    } else {
                        _result = Stub.getDefaultImpl().performDexOptMode(packageName);
                    }

                    // Returning inside try still runs the finally block. The boolean has already
                    // been copied out of the reply by then, so recycling afterwards is harmless.
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public List<String> getDenyListPackages() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                List<String> _result;
                try {
                    boolean _status;
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _status = this.mRemote.transact(Stub.TRANSACTION_getDenyListPackages, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // createStringArrayList turns the Stub's -1 back into null, and otherwise
                        // returns a list of the sent length.
                        _result = reply.createStringArrayList();
                    } else {
                        _result = Stub.getDefaultImpl().getDenyListPackages();
                    }

                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public boolean getDexObfuscate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;
                try {
                    boolean _status;
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _status = this.mRemote.transact(Stub.TRANSACTION_getDexObfuscate, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Nonzero reads as true, matching the Stub's 1 or 0.
                        _result = 0 != reply.readInt();
                    } else {
                        _result = Stub.getDefaultImpl().getDexObfuscate();
                    }

                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void setDexObfuscate(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    // Synchronous call: it blocks until the remote has applied the flag and
                    // written its status header.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setDexObfuscate, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().setDexObfuscate(enabled);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public int getDex2OatWrapperCompatibility() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int _result;
                try {
                    boolean _status;
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _status = this.mRemote.transact(Stub.TRANSACTION_getDex2OatWrapperCompatibility, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The raw int is returned unchanged. Interpreting it, for example against
                        // the DEX2OAT values 0 to 4, is left to the caller.
                        _result = reply.readInt();
                    } else {
                        _result = Stub.getDefaultImpl().getDex2OatWrapperCompatibility();
                    }

                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void clearApplicationProfileData(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    boolean _status;
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    // Same single-exit layout as performDexOptMode. The package name is the only
                    // argument, and the status header is the only content of the reply.
                    _status = this.mRemote.transact(Stub.TRANSACTION_clearApplicationProfileData, data, reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }

                    Stub.getDefaultImpl().clearApplicationProfileData(packageName);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }

    /**
     * Interface fields are implicitly public, static and final, so these are five plain int
     * constants from 0 to 4. Default.getDex2OatWrapperCompatibility returns 0, the same value as
     * DEX2OAT_OK.
     */
    static final int DEX2OAT_OK = 0, DEX2OAT_CRASHED = 1, DEX2OAT_MOUNT_FAILED = 2, DEX2OAT_SELINUX_PERMISSIVE = 3,
            DEX2OAT_SEPOLICY_INCORRECT = 4;
    /**
     * Also written as the interface token and checked by enforceInterface, so client and service
     * must use the identical string. Proxy.getInterfaceDescriptor returns it too.
     */
    static final String DESCRIPTOR = "org.lsposed.lspd.ILSPManagerService";

    /**
     * Declared before getApi, but declaration order plays no part on the wire. The explicit codes
     * identify calls: getApi is +1 and this method is +2.
     */
    ParcelableListSlice<PackageInfo> getInstalledPackagesFromAllUsers(int flags, boolean filterNoProcess) throws RemoteException;

    String getApi() throws RemoteException;

    String[] enabledModules() throws RemoteException;

    boolean enableModule(String packageName) throws RemoteException;

    boolean disableModule(String packageName) throws RemoteException;

    /**
     * Both sides encode the list with writeTypedList and createTypedArrayList, so an
     * implementation may receive null as well as an empty list.
     */
    boolean setModuleScope(String packageName, List<Application> scope) throws RemoteException;

    List<Application> getModuleScope(String packageName) throws RemoteException;

    boolean isVerboseLog() throws RemoteException;

    void setVerboseLog(boolean enabled) throws RemoteException;

    ParcelFileDescriptor getVerboseLog() throws RemoteException;

    ParcelFileDescriptor getModulesLog() throws RemoteException;

    int getXposedVersionCode() throws RemoteException;

    String getXposedVersionName() throws RemoteException;

    int getXposedApiVersion() throws RemoteException;

    boolean clearLogs(boolean verbose) throws RemoteException;

    /**
     * flags and userId are passed through as plain ints. Nothing in the transport checks their
     * values.
     */
    PackageInfo getPackageInfo(String packageName, int flags, int userId) throws RemoteException;

    void forceStopPackage(String packageName, int userId) throws RemoteException;

    void reboot(boolean recovery) throws RemoteException;

    boolean uninstallPackage(String packageName, int userId) throws RemoteException;

    boolean isSepolicyLoaded() throws RemoteException;

    List<UserInfo> getUsers() throws RemoteException;

    int installExistingPackageAsUser(String packageName, int userId) throws RemoteException;

    boolean systemServerRequested() throws RemoteException;

    /**
     * The Intent may be null on the wire; the 1-or-0 marker carries that through to the
     * implementation.
     */
    int startActivityAsUserWithFeature(Intent intent, int userId) throws RemoteException;

    ParcelableListSlice<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) throws RemoteException;

    boolean dex2oatFlagsLoaded() throws RemoteException;

    void setHiddenIcon(boolean hide) throws RemoteException;

    /**
     * Void, yet still synchronous: the caller blocks until the implementation returns. The
     * descriptor passed in is the only argument sent.
     */
    void getLogs(ParcelFileDescriptor zipfd) throws RemoteException;

    void restartFor(Intent newIntent) throws RemoteException;

    void createShortcut() throws RemoteException;

    boolean isAddShortcut() throws RemoteException;

    void setAddShortcut(boolean add) throws RemoteException;

    /**
     * Unlike every other method here, the Proxy sends this one one-way. A caller returns without
     * waiting and never sees an exception thrown by the implementation.
     */
    void flashZip(String path, ParcelFileDescriptor stdout) throws RemoteException;

    boolean performDexOptMode(String packageName) throws RemoteException;

    List<String> getDenyListPackages() throws RemoteException;

    boolean getDexObfuscate() throws RemoteException;

    void setDexObfuscate(boolean enabled) throws RemoteException;

    int getDex2OatWrapperCompatibility() throws RemoteException;

    void clearApplicationProfileData(String packageName) throws RemoteException;

    /**
     * Every method is a no-op returning null, false or 0, and asBinder returns null. It is
     * suitable as a fallback passed to Stub.setDefaultImpl, where it answers only calls whose
     * codes the remote left unhandled.
     */
    class Default implements ILSPManagerService {
        @Override
        public String getApi() throws RemoteException {
            // Null for every object-returning method, so callers reaching the fallback must handle
            // a null result.
            return null;
        }

        @Override
        public ParcelableListSlice<PackageInfo> getInstalledPackagesFromAllUsers(int flags, boolean filterNoProcess) throws RemoteException {
            return null;
        }

        @Override
        public String[] enabledModules() throws RemoteException {
            return null;
        }

        @Override
        public boolean enableModule(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean disableModule(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean setModuleScope(String packageName, List<Application> scope) throws RemoteException {
            return false;
        }

        @Override
        public List<Application> getModuleScope(String packageName) throws RemoteException {
            return null;
        }

        @Override
        public boolean isVerboseLog() throws RemoteException {
            return false;
        }

        @Override
        public void setVerboseLog(boolean enabled) throws RemoteException {

        }

        @Override
        public ParcelFileDescriptor getVerboseLog() throws RemoteException {
            return null;
        }

        @Override
        public ParcelFileDescriptor getModulesLog() throws RemoteException {
            return null;
        }

        @Override
        public int getXposedVersionCode() throws RemoteException {
            // 0 for every int-returning method. For getDex2OatWrapperCompatibility, 0 is the same
            // value as DEX2OAT_OK.
            return 0;
        }

        @Override
        public String getXposedVersionName() throws RemoteException {
            return null;
        }

        @Override
        public int getXposedApiVersion() throws RemoteException {
            return 0;
        }

        @Override
        public boolean clearLogs(boolean verbose) throws RemoteException {
            return false;
        }

        @Override
        public PackageInfo getPackageInfo(String packageName, int flags, int userId) throws RemoteException {
            return null;
        }

        @Override
        public void forceStopPackage(String packageName, int userId) throws RemoteException {

        }

        @Override
        public void reboot(boolean recovery) throws RemoteException {

        }

        @Override
        public boolean uninstallPackage(String packageName, int userId) throws RemoteException {
            return false;
        }

        @Override
        public boolean isSepolicyLoaded() throws RemoteException {
            return false;
        }

        @Override
        public List<UserInfo> getUsers() throws RemoteException {
            return null;
        }

        @Override
        public int installExistingPackageAsUser(String packageName, int userId) throws RemoteException {
            return 0;
        }

        @Override
        public boolean systemServerRequested() throws RemoteException {
            return false;
        }

        @Override
        public int startActivityAsUserWithFeature(Intent intent, int userId) throws RemoteException {
            return 0;
        }

        @Override
        public ParcelableListSlice<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) throws RemoteException {
            return null;
        }

        @Override
        public boolean dex2oatFlagsLoaded() throws RemoteException {
            return false;
        }

        @Override
        public void setHiddenIcon(boolean hide) throws RemoteException {

        }

        @Override
        public void getLogs(ParcelFileDescriptor zipfd) throws RemoteException {

        }

        @Override
        public void restartFor(Intent newIntent) throws RemoteException {

        }

        @Override
        public void createShortcut() throws RemoteException {

        }

        @Override
        public boolean isAddShortcut() throws RemoteException {
            return false;
        }

        @Override
        public void setAddShortcut(boolean add) throws RemoteException {

        }

        @Override
        public void flashZip(String path, ParcelFileDescriptor stdout) throws RemoteException {

        }

        @Override
        public boolean performDexOptMode(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public List<String> getDenyListPackages() throws RemoteException {
            return null;
        }

        @Override
        public boolean getDexObfuscate() throws RemoteException {
            return false;
        }

        @Override
        public void setDexObfuscate(boolean enabled) throws RemoteException {

        }

        @Override
        public int getDex2OatWrapperCompatibility() throws RemoteException {
            return 0;
        }

        @Override
        public void clearApplicationProfileData(String packageName) throws RemoteException {

        }

        /**
         * Returns null because a Default is not backed by any binder. Code that expects asBinder
         * to yield a live binder must not receive one of these.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
