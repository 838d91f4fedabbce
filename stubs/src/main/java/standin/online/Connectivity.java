package standin.online;

import java.io.IOException;

/** www.google.com as the player's connectivity check (AppUtils.checkInternetConnection) sees it. */
final class Connectivity implements Host {
    @Override
    public void answer(Request request) throws IOException {
	request.send(200, "text/html", "<html><head><title>Online</title></head><body>online</body></html>");
    }
}
