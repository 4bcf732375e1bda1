package setup;

import android.app.Application;

import io.branch.referral.Branch;

/** App-wide setup at start: Branch's auto instance, which MainActivity's session builder needs. */
public final class AppSetup {
    private AppSetup() {
    }

    public static void init(Application application) {
        Branch.getAutoInstance(application);
    }
}
