package standin.online;

import java.io.IOException;

/** One stand-in web site: answers every request the server gets for its host name(s). */
interface Host {
    void answer(Request request) throws IOException;
}
