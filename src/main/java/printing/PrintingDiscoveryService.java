package printing;

import com.epson.epsonio.Finder;

public final class PrintingDiscoveryService {
    private PrintingDiscoveryService() {
    }

    /** Stops Epson's network search if one is still running. */
    public static void stop() {
        Finder.stop();
    }
}
