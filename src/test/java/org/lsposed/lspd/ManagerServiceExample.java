package org.lsposed.lspd;

import android.os.RemoteException;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lsposed.lspd.models.Application;
import org.robolectric.RobolectricTestRunner;

/**
 * The README example: a client reaches a service through a binder that is not local, enables two
 * modules, sets one module's scope and prints what it reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerServiceExample {
    @Test
    public void run() throws RemoteException {
        InMemoryManagerService service = new InMemoryManagerService();
        // remote() makes each call travel through a Proxy and a Parcel, as from another process.
        ILSPManagerService manager = ILSPManagerService.Stub.asInterface(service.remote());

        manager.enableModule("com.example.hook");
        manager.enableModule("com.example.theme");
        manager.setModuleScope("com.example.hook", Arrays.asList(
                InMemoryManagerService.application("com.android.settings", 0),
                InMemoryManagerService.application("com.android.chrome", 10)));

        // Modules print in enabling order: com.example.hook, com.example.theme.
        System.out.println("Enabled modules: " + String.join(", ", manager.enabledModules()));
        // A module with no scope reads back null and this loop would throw; the scope was set just
        // above.
        for (Application scoped : manager.getModuleScope("com.example.hook")) {
            System.out.println("Scope of com.example.hook: " + scoped.packageName + " for user " + scoped.userId);
        }
    }
}
