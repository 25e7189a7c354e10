package stub.server;

/** The home screen's addresses: banners, hot departments, doctors and news (seed/home.json). */
public class HomeRoutes implements HospitalServer.Routes {

    @Override
    public void register(HospitalServer server) {
    }
}
