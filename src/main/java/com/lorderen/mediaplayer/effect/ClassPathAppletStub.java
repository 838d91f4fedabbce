package com.lorderen.mediaplayer.effect;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

/**
 * Lets the applets run from their own main without a browser: the code base and the document
 * base are this package on the class path, where Audio1.wav, Audio2.wav and the effect pictures
 * lie.
 */
final class ClassPathAppletStub implements AppletStub {

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public URL getDocumentBase() {
        return getCodeBase();
    }

    @Override
    public URL getCodeBase() {
        // Names are resolved against this class file, so they land beside it in the package.
        return ClassPathAppletStub.class.getResource("ClassPathAppletStub.class");
    }

    @Override
    public String getParameter(String name) {
        return null;
    }

    @Override
    public AppletContext getAppletContext() {
        return null;
    }

    @Override
    public void appletResize(int width, int height) {
    }
}
